/*
 * Click handler that BooksAdapter attaches to category header rows; on click it opens the category
 * query screen with the header's type and show type, casting the adapter's context to Activity.
 */
package com.welvavio.txtfree;

import android.app.Activity;
import android.view.View;

import com.tataera.tbook.online.BookForwardHelper;
import com.tataera.tbook.online.Books;

class CategoryClickListener implements View.OnClickListener{

    private final Books books;
    final BooksAdapter adapter;
    CategoryClickListener(BooksAdapter adapter, Books books) {
        this.adapter = adapter;
        this.books = books;
    }

    @Override
    public void onClick(View view) {
        BookForwardHelper.toQueryCategoryBookActivity((Activity) adapter.getContext(), books.getType(), books.getShowType());
    }
}
