package com.tordarex.home.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * 列表适配器的公共基类: 持有 context 与数据 list, 数据由 setData 换入
 */
public abstract class DataListBaseAdapter<T> extends CommonBaseAdapter<T> {

    protected Context context;
    protected ArrayList<T> list;

    public DataListBaseAdapter(Context context) {
        super(null, context);
        this.context = context;
    }

    public void setData(ArrayList<T> list) {
        this.list = list;
        setItems(list);
    }
}
