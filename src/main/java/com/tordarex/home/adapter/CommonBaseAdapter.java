/*
 * Base adapter holding a context and a list of items for subclasses that supply getView. It
 * reports a count of 0 and null items while the list is null, and uses the position as the item
 * id.
 */
package com.tordarex.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonBaseAdapter<T> extends BaseAdapter {

    protected Context mConText;
    protected List<T> items;

    public CommonBaseAdapter(List<T> items, Context context) {
        this.items = items;
        this.mConText = context;
    }


    /**
     * Only replaces the reference. The list redraws only after notifyDataSetChanged is called.
     */
    public void setItems(List<T> list) {
        this.items = list;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);

}
