package com.tataera.tbook.online.data;

import java.io.Serializable;

/**
 * A book as the server sends it. Serializable so that it can travel in an intent.
 */
public class Book implements Serializable {

    private long id;
    private String title;
    private String author;
    private String subtitle;
    private String mainImage;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getMainImage() {
        return mainImage;
    }
}
