package com.pelterel.jolopay.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelterel.jolopay.bean.PayChannel;
import com.pelterel.jolopay.units.JoloPayChannel;
import com.pelterel.jolopay.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 支付方式列表. 渠道编码取自 payChannelName(如 "0_GB", "2_ALIPAY"), 缓存的渠道也只保存了这个名字;
 * 三种充值卡合为一行(卡种在充值卡页面选择); G宝充值时不显示G宝和充值卡(充值页面没有卡号表单)
 */
public class JoloPayChannelAdapter extends BaseAdapter {
    public static final int DIRECT_PAY = 1;
    public static final int RECHARGE = 2;

    /** 支付渠道条目 **/
    public static final int ITEM_CHANNEL = 2;

    public static class ViewItem {
        public int itemtype;
        public String channel;
        public String desc;
    }

    private final Context mContext;
    private final LayoutInflater mInflater;
    private final int mMode;
    private final boolean mShowTicket;
    private int mGbao;
    private final ArrayList<ViewItem> mItems = new ArrayList<ViewItem>();

    /**
     * @param mode       DIRECT_PAY 收银台, RECHARGE G宝充值
     * @param gbao       G宝余额(分)
     * @param showTicket 是否显示点卡支付渠道
     */
    public JoloPayChannelAdapter(Context ctx, ArrayList<PayChannel> channels, int mode, int gbao, boolean showTicket) {
        mContext = ctx;
        mInflater = LayoutInflater.from(ctx);
        mMode = mode;
        mGbao = gbao;
        mShowTicket = showTicket;
        updateChannels(channels);
    }

    public void updateChannels(ArrayList<PayChannel> channels) {
        mItems.clear();
        boolean hasCard = false;
        if (channels != null) {
            for (PayChannel payChannel : channels) {
                String channel = payChannel.getPayChannelName();
                if (TextUtils.isEmpty(channel)
                        || (mMode == RECHARGE && (JoloPayChannel.isGBAO(channel) || JoloPayChannel.isMobileCard(channel)))
                        || (!mShowTicket && JoloPayChannel.isTICKET(channel))
                        || (hasCard && JoloPayChannel.isMobileCard(channel))) {
                    continue;
                }
                hasCard |= JoloPayChannel.isMobileCard(channel);
                ViewItem item = new ViewItem();
                item.itemtype = ITEM_CHANNEL;
                item.channel = channel;
                item.desc = payChannel.getDiscountDesc();
                mItems.add(item);
            }
        }
        notifyDataSetChanged();
    }

    public void updateGbao(int gbao) {
        mGbao = gbao;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(AndroidUtils.getLayoutResIDByName(mContext, "jolopay_channel_item"), parent, false);
        }
        ViewItem item = mItems.get(position);
        TextView nameTv = (TextView) convertView.findViewById(AndroidUtils.getIdResIDByName(mContext, "jolopay_channel_name_tv"));
        TextView descTv = (TextView) convertView.findViewById(AndroidUtils.getIdResIDByName(mContext, "jolopay_channel_desc_tv"));

        int nameId = AndroidUtils.getStringResIDByName(mContext, "jolopay_channel_" + item.channel.toLowerCase(Locale.US));
        nameTv.setText(nameId != 0 ? mContext.getString(nameId) : item.channel);
        if (JoloPayChannel.isGBAO(item.channel)) {
            descTv.setText(mContext.getString(AndroidUtils.getStringResIDByName(mContext, "jolopay_gbao_value"), mGbao * 1.0 / 100));
        } else {
            descTv.setText(item.desc);
        }
        return convertView;
    }
}
