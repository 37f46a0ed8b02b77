package com.tordarex.home.adapter;

import android.content.Context;

public abstract class BusinessRecordBaseAdapter<T> extends DataListBaseAdapter<T> {

    public BusinessRecordBaseAdapter(Context context) {
        super(context);
    }
}
