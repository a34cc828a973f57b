/*
 * Shows one book passed whole in the intent: the cover loads in the background while the title,
 * author and subtitle are set at once.
 */
package com.tataera.tbook.online;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tataera.base.util.ImageManager;
import com.tataera.tbook.online.data.Book;
import com.welvavio.txtfree.R;

/**
 * A book's page: its cover, title, author and subtitle.
 */
public class BookDetailActivity extends Activity {

    private static final String TITLE = "title";
    private static final String BOOK = "book";

    /**
     * The Book is put into the extras as a Serializable, so the page needs no further server call.
     */
    public static void toBookDetailActivity(Activity activity, long id, String title, Book book) {
        Intent intent = new Intent(activity, BookDetailActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(BOOK, book);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_detail);
        setTitle(getIntent().getStringExtra(TITLE));
        // This relies on the BOOK extra being set as toBookDetailActivity sets it.
        Book book = (Book) getIntent().getSerializableExtra(BOOK);
        // bindImage returns at once; the cover appears later, when the download posts it to the
        // main thread.
        ImageManager.bindImage(findViewById(R.id.book_cover), book.getMainImage());
        ((TextView) findViewById(R.id.book_title)).setText(book.getTitle());
        ((TextView) findViewById(R.id.book_author)).setText(book.getAuthor());
        ((TextView) findViewById(R.id.book_subtitle)).setText(book.getSubtitle());
    }
}
