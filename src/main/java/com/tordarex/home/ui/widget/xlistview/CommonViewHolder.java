package com.tordarex.home.ui.widget.xlistview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 列表项的通用 ViewHolder: 第一次使用时填充布局, 之后复用并缓存找到的控件
 */
public class CommonViewHolder {

    public View convertView;
    private final SparseArray<View> mViews = new SparseArray<View>();

    private CommonViewHolder(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    public static CommonViewHolder getCommonViewHolder(View convertView, Context context, int layoutId) {
        if (convertView == null) {
            return new CommonViewHolder(LayoutInflater.from(context).inflate(layoutId, null));
        }
        return (CommonViewHolder) convertView.getTag();
    }

    public <T extends View> T getView(int id, Class<T> clazz) {
        View view = mViews.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            mViews.put(id, view);
        }
        return clazz.cast(view);
    }
}
