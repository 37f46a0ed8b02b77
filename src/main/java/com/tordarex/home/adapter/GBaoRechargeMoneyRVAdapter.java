/*
 * Supplies twelve fixed recharge amounts, from 10 up to 5000, to a grid and highlights one chosen
 * cell. Each cell shows the amount followed by a unit string from resources. The position stored
 * through setCurrentPosition is drawn with a blue background and white text.
 */
package com.tordarex.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;

import java.util.ArrayList;

/**
 * @描述: G宝充值金额适配器
 */
public class GBaoRechargeMoneyRVAdapter extends BaseAdapter {


    private Context context;
    private ArrayList<String> aList;
    /**
     * -1 matches no position, so no cell is highlighted until setCurrentPosition is called.
     */
    private int TempCheckP = -1;

    public GBaoRechargeMoneyRVAdapter(Context context) {
        this.context = context;
        aList = new ArrayList<>();
        aList.add("10");
        aList.add("20");
        aList.add("30");
        aList.add("50");
        aList.add("100");
        aList.add("200");
        aList.add("300");
        aList.add("500");
        aList.add("800");
        aList.add("1000");
        aList.add("2000");
        aList.add("5000");
    }

    @Override
    public int getCount() {
        return aList.size();
    }

    @Override
    public String getItem(int position) {
        return aList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is ignored. Unselected cells
        // therefore start from the layout's default look and need no reset.
        convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutResIDByName(context, "activity_gbao_recharge_gridview_item"), null);
        TextView tv = (TextView) convertView.findViewById(ResourceUtil
                .getIdResIDByName(context, "gridview_item_tv"));
        String amountDanwei = context.getResources().getString(ResourceUtil
                .getStringResIDByName(context, "jolopay_amount_danwei"));
        // For example, position 3 shows "50" followed by the unit text.
        tv.setText(aList.get(position) + amountDanwei);
        if (TempCheckP == position) {
            tv.setBackgroundResource(ResourceUtil.getDrawableResIDByName(context, "btn_blue_shape_rect"));
            tv.setTextColor(Color.WHITE);
        }

        return convertView;
    }

    /**
     * Only stores the index. The grid shows the change once it redraws, for example after
     * notifyDataSetChanged.
     */
    public void setCurrentPosition(int checkPosition) {
        this.TempCheckP = checkPosition;
    }
}
