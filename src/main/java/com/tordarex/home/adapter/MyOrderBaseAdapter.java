package com.tordarex.home.adapter;

import android.content.Context;

public abstract class MyOrderBaseAdapter<T> extends DataListBaseAdapter<T> {

    public MyOrderBaseAdapter(Context context) {
        super(context);
    }
}
