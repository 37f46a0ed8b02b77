/*
 * Binds trade records to list rows showing game name, order amount, amount to pay, a payment
 * status and a game icon. setData hands the list to the base adapter and also keeps the same
 * reference here, and getView reads records from that reference by position. Each row reuses the
 * ViewHolder cached in a recycled view's tag. It resets the icon to a placeholder, then loads the
 * record's small icon over it when one is present. Tapping the row shows a toast with its
 * position.
 */
package com.tordarex.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.bean.TradeRecord;
import com.zhy.base.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BusinessRecordAdapter extends BusinessRecordBaseAdapter<TradeRecord> {
    private int flag;
    private List<TradeRecord> businessRecordList = new ArrayList<>();
    private Context mContext;
    private static int UNPAID_ORDER = 1;
    private static int PAID_ORDER = 2;

    public BusinessRecordAdapter(Context context, int flag) {
        super(context);
        this.mContext=context;
        this.flag=flag;
    }

    @Override
    public void setData(ArrayList<TradeRecord> list) {
        super.setData(list);
        businessRecordList=list;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder localViewHolder = null;
        // Views are inflated and looked up by resource name only when no recycled view is
        // supplied. The holder stored as the tag lets a recycled row skip the findViewById calls.
        if (convertView == null) {
            localViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutResIDByName(context,"business_record_lv_item"), null);
            localViewHolder.business_record_ll=(LinearLayout)convertView.findViewById(ResourceUtil.getIdResIDByName(context,"business_record_ll"));
            localViewHolder.order_name_tv=(TextView)convertView.findViewById(ResourceUtil.getIdResIDByName(context,"order_name_tv"));
            localViewHolder.order_amount_tv=(TextView)convertView.findViewById(ResourceUtil.getIdResIDByName(context,"order_amount_tv"));
            localViewHolder.order_ticket_amount_tv=(TextView)convertView.findViewById(ResourceUtil.getIdResIDByName(context,"order_ticket_amount_tv"));
            localViewHolder.order_total_tv=(TextView)convertView.findViewById(ResourceUtil.getIdResIDByName(context,"order_total_tv"));
            localViewHolder.order_payment_status_tv=(TextView)convertView.findViewById(ResourceUtil.getIdResIDByName(context,"order_payment_status_tv"));
            localViewHolder.game_icon_iv=(ImageView)convertView.findViewById(ResourceUtil.getIdResIDByName(context,"game_icon_iv"));
            convertView.setTag(localViewHolder);
        } else {
            localViewHolder = (ViewHolder) convertView.getTag();
        }
        final TradeRecord breb = businessRecordList.get(position);
       // A null record returns the view as it stands, so a recycled row keeps the text of the
       // record it last showed.
       if (breb==null) {
            return convertView;
        }
        Log.i("dzq","realAmount: "+breb.getRealAmount() +",recordType: "+(int) breb.getRecordType());
        localViewHolder.order_name_tv.setText(breb.getGameName());
        localViewHolder.order_amount_tv.setText("订单金额："+breb.getAmount());
        localViewHolder.order_ticket_amount_tv.setText("优惠：-3");
        localViewHolder.order_total_tv.setText("需付款："+breb.getRealAmount());
        localViewHolder.order_payment_status_tv.setText("待支付");
        // Setting the placeholder first keeps a recycled row from showing the previous record's
        // icon when this record has no small icon.
        localViewHolder.game_icon_iv.setImageResource(ResourceUtil.getDrawableResIDByName(mContext, "pictures_no"));
        if (breb.getGameIconSmall() != null) {
            ImageLoader.with(mContext).load(breb.getGameIconSmall(), localViewHolder.game_icon_iv);
        }

        // position is final so the listener captures this row's index. Each bind replaces the
        // listener set on the previous bind.
        localViewHolder.business_record_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Toast.makeText(context,"点击查看"+position+"详情", Toast.LENGTH_SHORT).show();

            }
        });

        return convertView;
    }

    class  ViewHolder{

        LinearLayout business_record_ll;
        TextView order_name_tv;
        TextView order_amount_tv;
        TextView order_ticket_amount_tv;
        TextView order_total_tv;
        TextView order_payment_status_tv;
        ImageView game_icon_iv;

    }
}
