/*
 * Base for list adapters over a list handed in at construction. It keeps that list object itself,
 * so later changes to it show in getCount and getItem. Subclasses supply getView.
 */
package com.tataera.tbook.online;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over items; subclasses make the row views.
 */
public abstract class AbstractListAdapter<T> extends BaseAdapter {

    protected final List<T> items;
    private final Context context;

    public AbstractListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // An item's id is its position, so the id changes if the item moves.
        return position;
    }
}
