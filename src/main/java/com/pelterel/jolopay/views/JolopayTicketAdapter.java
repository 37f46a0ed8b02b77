package com.pelterel.jolopay.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelterel.jolopay.bean.CouponNumber;
import com.pelterel.jolopay.utils.AndroidUtils;

import java.util.ArrayList;

/**
 * 收银台的代金券列表, 最后一行为"不使用代金券"
 */
public class JolopayTicketAdapter extends BaseAdapter {
    private final Context mContext;
    private final LayoutInflater mInflater;
    private ArrayList<CouponNumber> mDatas = new ArrayList<CouponNumber>();
    private int mSelectId = -1;

    public JolopayTicketAdapter(Context ctx) {
        mContext = ctx;
        mInflater = LayoutInflater.from(ctx);
    }

    public void setDatas(ArrayList<CouponNumber> datas) {
        mDatas = datas != null ? datas : new ArrayList<CouponNumber>();
        notifyDataSetChanged();
    }

    public void setSelectId(int selectId) {
        mSelectId = selectId;
    }

    @Override
    public int getCount() {
        return mDatas.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < mDatas.size() ? mDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(AndroidUtils.getLayoutResIDByName(mContext, "jolopay_ticket_item"), parent, false);
        }
        TextView nameTv = (TextView) convertView.findViewById(AndroidUtils.getIdResIDByName(mContext, "jolopay_ticket_item_name_tv"));
        TextView amountTv = (TextView) convertView.findViewById(AndroidUtils.getIdResIDByName(mContext, "jolopay_ticket_item_amount_tv"));
        TextView selectedTv = (TextView) convertView.findViewById(AndroidUtils.getIdResIDByName(mContext, "jolopay_ticket_item_selected_tv"));

        if (position < mDatas.size()) {
            CouponNumber coupon = mDatas.get(position);
            nameTv.setText(coupon.getCouponTitle());
            Integer deduction = coupon.getDeductionAmount();
            amountTv.setText("-¥" + (deduction == null ? 0 : deduction) * 1.0 / 100);
            // 只有状态为 1 的代金券可以选择
            Short status = coupon.getCouponStatusDes();
            convertView.setAlpha(status != null && status == 1 ? 1f : 0.5f);
        } else {
            nameTv.setText(AndroidUtils.getStringResIDByName(mContext, "jolopay_ticket_not_use"));
            amountTv.setText("");
            convertView.setAlpha(1f);
        }
        selectedTv.setVisibility(position == mSelectId ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
