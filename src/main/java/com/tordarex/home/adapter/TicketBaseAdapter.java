package com.tordarex.home.adapter;

import android.content.Context;

public abstract class TicketBaseAdapter<T> extends DataListBaseAdapter<T> {

    public TicketBaseAdapter(Context context) {
        super(context);
    }
}
