/*
 * Binds paid order records to list rows with product name, details, amount paid, payment channel,
 * payment time and a payment state. Records are read by position from the list field inherited
 * from MyOrderBaseAdapter. Row views are cached in a ViewHolder stored as the view's tag, so
 * recycled rows skip the view lookups.
 */
package com.tordarex.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.bean.OrderRecord;
import com.tordarex.home.utils.JoloDateUtils;

import java.util.ArrayList;

public class PaidOrderAdapter extends MyOrderBaseAdapter<OrderRecord> {
    private int flag;


    public PaidOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public void setData(ArrayList<OrderRecord> list) {
        super.setData(list);
    }

    @SuppressLint({"InflateParams", "NewApi"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder localViewHolder = null;
        if (convertView == null) {
            localViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutResIDByName(context,"my_order_paid_lv_item"), null);
            localViewHolder.orderProductName=(TextView)convertView.findViewById(ResourceUtil.getIdResIDByName(context,"paid_order_name_tv"));
            localViewHolder.orderProductPayDetail=(TextView)convertView.findViewById(ResourceUtil.getIdResIDByName(context,"paid_order_detail_tv"));
            localViewHolder.orderProductRealAmount=(TextView)convertView.findViewById(ResourceUtil.getIdResIDByName(context,"paid_order_amount_tv"));
            localViewHolder.orderProductPayWay=(TextView)convertView.findViewById(ResourceUtil.getIdResIDByName(context,"paid_order_way_tv"));
            // The payment time goes into the view whose id in this layout is order_total_tv.
            localViewHolder.orderProductPayDate=(TextView)convertView.findViewById(ResourceUtil.getIdResIDByName(context,"order_total_tv"));
            localViewHolder.orderPayState=(TextView)convertView.findViewById(ResourceUtil.getIdResIDByName(context,"paid_order_payment_status_tv"));
            convertView.setTag(localViewHolder);
        } else {
            localViewHolder = (ViewHolder) convertView.getTag();
        }
        final OrderRecord breb = list.get(position);
        // A null record returns the view unchanged, so a recycled row keeps showing its previous
        // record's text.
        if (breb==null) {
            return convertView;
        }
        localViewHolder.orderProductName.setText(breb.getProductName());
        localViewHolder.orderProductPayDetail.setText(breb.getRecordDetails());
        // Multiplying by 1.0 makes the division floating point, so cents are kept. A realAmount of
        // 1250 shows 12.5 followed by 元, where integer division would give 12.
        localViewHolder.orderProductRealAmount.setText("实付金额："+breb.getRealAmount()*1.0/100+"元");
        localViewHolder.orderProductPayWay.setText("支付方式："+breb.getPayChannelName());
        localViewHolder.orderProductPayDate.setText("支付时间："+JoloDateUtils.getTimeYMDHMS(breb.getOrderDate()));
        // Only a payResult of exactly 1 counts as paid. Every other value, including 0 and unknown
        // codes, shows the unpaid text.
        if (breb.getPayResult()==1) {
            localViewHolder.orderPayState.setText("支付成功");
        }else {
            localViewHolder.orderPayState.setText("未支付");
        }

        return convertView;
    }


    class  ViewHolder{

        TextView orderProductName;
        TextView orderProductPayDetail;
        TextView orderProductRealAmount;
        TextView orderProductPayWay;
        TextView orderProductPayDate;
        TextView orderPayState;

    }
}
