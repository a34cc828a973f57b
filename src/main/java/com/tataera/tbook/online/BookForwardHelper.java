/*
 * Opens QueryBookActivity for a category or for a special type, passing the type to query and the
 * text for the page title.
 */
package com.tataera.tbook.online;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the book list pages.
 */
public class BookForwardHelper {

    public static void toQueryCategoryBookActivity(Activity activity, String type, String showType) {
        toQueryBookActivity(activity, type, showType, false);
    }

    public static void toQuerySpecialTypeBookActivity(Activity activity, String type, String title) {
        toQueryBookActivity(activity, type, title, true);
    }

    /**
     * The SPECIAL flag decides which server query QueryBookActivity makes. For categories, the
     * showType text becomes the title.
     */
    private static void toQueryBookActivity(Activity activity, String type, String title, boolean special) {
        Intent intent = new Intent(activity, QueryBookActivity.class);
        intent.putExtra(QueryBookActivity.TYPE, type);
        intent.putExtra(QueryBookActivity.TITLE, title);
        intent.putExtra(QueryBookActivity.SPECIAL, special);
        activity.startActivity(intent);
    }
}
