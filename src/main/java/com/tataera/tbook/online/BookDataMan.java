package com.tataera.tbook.online;

import android.net.Uri;

import com.google.gson.reflect.TypeToken;
import com.tataera.base.http.HttpModuleHandleListener;
import com.tataera.base.http.SuperDataMan;
import com.tataera.tbook.online.data.Book;
import com.welvavio.txtfree.R;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The book server's calls. The server's address is the string resource book_server.
 */
public class BookDataMan extends SuperDataMan {

    private static final BookDataMan dataMan = new BookDataMan();
    private static final Type BOOKS_LIST = new TypeToken<List<Books>>() {}.getType();
    private static final Type BOOK_LIST = new TypeToken<List<Book>>() {}.getType();

    public static BookDataMan getDataMan() {
        return dataMan;
    }

    // The book mall's rows: each category's header, then rows of its books.
    public void queryCategories(HttpModuleHandleListener listener) {
        handle(url("categories"), BOOKS_LIST, listener);
    }

    // The special types shown on the top page, without their books.
    public void queryTopNansheng(HttpModuleHandleListener listener) {
        handle(url("top/nansheng"), BOOKS_LIST, listener);
    }

    public void queryCategoryBooks(String type, HttpModuleHandleListener listener) {
        handle(url("category?type=" + Uri.encode(type)), BOOK_LIST, listener);
    }

    public void querySpecialTypeBooks(String type, HttpModuleHandleListener listener) {
        handle(url("special?type=" + Uri.encode(type)), BOOK_LIST, listener);
    }

    private static String url(String path) {
        return context.getString(R.string.book_server) + path;
    }
}
