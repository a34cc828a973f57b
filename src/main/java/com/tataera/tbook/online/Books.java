package com.tataera.tbook.online;

import com.tataera.tbook.online.data.Book;

import java.util.List;

/**
 * One row of the book mall as the server sends it: a category header (no books) or up to three of
 * its books.
 */
public class Books {

    private String type;
    private String showType;
    private List<Book> books;

    public String getType() {
        return type;
    }

    public String getShowType() {
        return showType;
    }

    public List<Book> getBooks() {
        return books;
    }
}
