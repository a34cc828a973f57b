/*
 * Lists the titles of one category's or one special type's books, fetched from the book server
 * when the page is created. Books without a title are skipped, and a tap opens the book's detail
 * page.
 */
package com.tataera.tbook.online;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tataera.base.http.HttpModuleHandleListener;
import com.tataera.tbook.online.data.Book;

import java.util.ArrayList;
import java.util.List;

/**
 * The books of a category or of a special type, by title. Tapping one opens its detail page.
 */
public class QueryBookActivity extends ListActivity implements HttpModuleHandleListener {

    /**
     * Extra keys that BookForwardHelper fills in before starting this activity.
     */
    static final String TYPE = "type";
    static final String TITLE = "title";
    static final String SPECIAL = "special";

    /**
     * Kept in the same order as the titles shown, so a list position indexes straight into it.
     */
    private final List<Book> books = new ArrayList<Book>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(TITLE));
        String type = getIntent().getStringExtra(TYPE);
        // A missing SPECIAL extra counts as false, so the category query is used.
        if (getIntent().getBooleanExtra(SPECIAL, false)) {
            BookDataMan.getDataMan().querySpecialTypeBooks(type, this);
        } else {
            BookDataMan.getDataMan().queryCategoryBooks(type, this);
        }
    }

    @Override
    public void onComplete(Object request, Object result) {
        List<String> titles = new ArrayList<String>();
        // The answer comes on the main thread as a List of Book, parsed with the BOOK_LIST type.
        // For example, books A, untitled B and C give books [A, C] and titles ["A", "C"].
        for (Book book : (List<Book>) result) {
            // As in the book mall, a book without a title is not shown.
            if (book.getTitle() != null) {
                books.add(book);
                titles.add(book.getTitle());
            }
        }
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
    }

    @Override
    public void onFail(Object request, String message) {

    }

    @Override
    protected void onListItemClick(ListView listView, View view, int position, long id) {
        // Position 1 in the example above is C, because the skipped book never entered either
        // list.
        Book book = books.get(position);
        BookDetailActivity.toBookDetailActivity(this, book.getId(), book.getTitle(), book);
    }
}
