package com.tordarex.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.bean.OrderRecord;
import com.tordarex.home.ui.widget.xlistview.CommonViewHolder;
import com.tordarex.home.utils.JoloDateUtils;

/**
 * 未支付订单列表: 点条目看详情, 每条可取消或去支付
 */
public class UnpaidOrderAdapter extends MyOrderBaseAdapter<OrderRecord> {

    private OrderDetailOnclickListener orderDetailOnclickListener;
    private OrderCancelOnclickListener orderCancelOnclickListener;
    private OrderGoPayOnclickListener orderGoPayOnclickListener;

    public interface OrderDetailOnclickListener {
        void checkOrderDetail(OrderRecord order);
    }

    public interface OrderCancelOnclickListener {
        void cancelOrder(String joloOrderId);
    }

    public interface OrderGoPayOnclickListener {
        void goPayOrder(OrderRecord order);
    }

    public UnpaidOrderAdapter(Context context, int flag) {
        super(context);
    }

    public void setOrderDetailOnclickListener(OrderDetailOnclickListener listener) {
        orderDetailOnclickListener = listener;
    }

    public void setOrderCancelOnclickListener(OrderCancelOnclickListener listener) {
        orderCancelOnclickListener = listener;
    }

    public void setOrderGoPayOnclickListener(OrderGoPayOnclickListener listener) {
        orderGoPayOnclickListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.getCommonViewHolder(convertView, context,
                ResourceUtil.getLayoutResIDByName(context, "my_order_unpaid_lv_item"));
        LinearLayout orderLl = holder.getView(ResourceUtil.getIdResIDByName(context, "unpaid_order_ll"), LinearLayout.class);
        TextView nameTv = holder.getView(ResourceUtil.getIdResIDByName(context, "unpaid_order_name_tv"), TextView.class);
        TextView amountTv = holder.getView(ResourceUtil.getIdResIDByName(context, "unpaid_order_amount_tv"), TextView.class);
        TextView discountTv = holder.getView(ResourceUtil.getIdResIDByName(context, "unpaid_order_discount_tv"), TextView.class);
        TextView needPayTv = holder.getView(ResourceUtil.getIdResIDByName(context, "unpaid_order_need_pay_tv"), TextView.class);
        TextView timeTv = holder.getView(ResourceUtil.getIdResIDByName(context, "unpaid_order_time_tv"), TextView.class);
        Button cancelBtn = holder.getView(ResourceUtil.getIdResIDByName(context, "unpaid_order_cancel_btn"), Button.class);
        Button goPayBtn = holder.getView(ResourceUtil.getIdResIDByName(context, "unpaid_order_go_pay_btn"), Button.class);

        final OrderRecord order = list.get(position);
        nameTv.setText(order.getProductName());
        amountTv.setText("订单金额：" + order.getAmount() * 1.0 / 100 + "元");
        discountTv.setText("优惠：-" + (order.getAmount() - order.getRealAmount()) * 1.0 / 100 + "元");
        needPayTv.setText("需付款：" + order.getRealAmount() * 1.0 / 100 + "元");
        timeTv.setText("下单时间：" + JoloDateUtils.getTimeYMDHMS(order.getOrderDate()));

        orderLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderDetailOnclickListener != null) {
                    orderDetailOnclickListener.checkOrderDetail(order);
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderCancelOnclickListener != null) {
                    orderCancelOnclickListener.cancelOrder(order.getJoloOrderId());
                }
            }
        });
        goPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderGoPayOnclickListener != null) {
                    orderGoPayOnclickListener.goPayOrder(order);
                }
            }
        });
        return holder.convertView;
    }
}
