/*
 * Feeds a grid of Alipay price choices, taking the item count and items from AndroidUtils.alipay
 * and the shown labels from AndroidUtils.alipayStr. Only one position is marked selected.
 * setSelectPos stores it and redraws, and getView shows the selected marker on just that cell.
 */
package com.pelterel.jolopay.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelterel.jolopay.utils.AndroidUtils;
import com.pelterel.jolopay.utils.SLog;

public class JoloPayAlipayAdapter extends BaseAdapter {
    private static final String TAG = "JoloPayAlipayAdapter";
    private final LayoutInflater mInflater;
    private final Context mContext;

    /**
     * -1 means no cell is selected, since no position equals -1.
     */
    private int mSelPos;

    public JoloPayAlipayAdapter(Context ctx) {
        mSelPos = -1;
        mContext = ctx;
        mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // getView reads alipayStr at the same index, so alipayStr must be at least as long as
        // alipay, or an out-of-range exception is thrown.
        return AndroidUtils.alipay.length;
    }

    @Override
    public Object getItem(int pos) {
        return AndroidUtils.alipay[pos];
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    public void setSelectPos(int pos) {
    	mSelPos = pos;
        // Forces the grid to call getView again so that the old marker hides and the new one
        // shows.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int pos, View v, ViewGroup parent) {
        ViewCache vc;

        // Inflates and caches the views only for new cells; recycled cells reuse the ViewCache
        // kept in their tag, which saves findViewById lookups.
        if (v == null) {// create new view
            v = mInflater.inflate(AndroidUtils.getLayoutResIDByName(mContext, "jolopay_alipay_grid_item"), null);

            vc = new ViewCache();
            vc.mPriceTV = (TextView)v.findViewById(AndroidUtils.getIdResIDByName(mContext, "alipay_price_value"));
            vc.mSelectedTV = (TextView)v.findViewById(AndroidUtils.getIdResIDByName(mContext, "alipay_price_selected"));

            v.setTag(vc);
        } else {
            vc = (ViewCache)v.getTag();
        }

        vc.mPriceTV.setText(AndroidUtils.alipayStr[pos]);

        if (mSelPos == pos) {
            vc.mSelectedTV.setVisibility(View.VISIBLE);
        } else {
            // Recycled cells keep their last visibility, so the marker must be hidden here or it
            // would show on a wrong cell.
            vc.mSelectedTV.setVisibility(View.GONE);
        }
        
        SLog.i(TAG, "getView position = " + pos);
        return v;
    }

    private class ViewCache {
        TextView mPriceTV, mSelectedTV;
    }
}
