/*
 * Click handler that BooksAdapter binds to a detail row's first detail slot; on click it opens the
 * detail screen for the stored book, casting the adapter's context to Activity.
 */
package com.welvavio.txtfree;

import android.app.Activity;
import android.view.View;

import com.tataera.tbook.online.BookDetailActivity;
import com.tataera.tbook.online.data.Book;

class FirstBookDetailClickListener implements View.OnClickListener{

    private final Book book;
    final BooksAdapter adapter;
    FirstBookDetailClickListener(BooksAdapter adapter,Book book) {
        this.adapter = adapter;
        this.book = book;
    }

    @Override
    public void onClick(View view) {
        BookDetailActivity.toBookDetailActivity((Activity) adapter.getContext(), book.getId(), book.getTitle(), book);
    }
}
