package com.welvavio.txtfree;

import android.app.ListFragment;
import android.os.Bundle;

import com.tataera.tbook.online.BookDataMan;
import com.tataera.tbook.online.Books;

import java.util.ArrayList;
import java.util.List;

/**
 * The categories loaded from the book server, each a header and rows of its books.
 */
public class NovelBookCategoryFragment extends ListFragment {

    private BooksAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new BooksAdapter(getActivity(), new ArrayList<Books>());
        setListAdapter(adapter);
        BookDataMan.getDataMan().queryCategories(new CategoryListListener(this));
    }

    public void showCategories(List<Books> categories) {
        adapter.setItems(categories);
    }
}
