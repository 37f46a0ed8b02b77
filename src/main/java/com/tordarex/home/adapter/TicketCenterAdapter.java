/*
 * Binds coupons to the coupon center list and passes claim taps out to a listener. Each row shows
 * the deduction value and usage threshold in whole yuan, the remaining count, title, instructions
 * and display date range. It also shows a claim button whose label and background follow the
 * coupon's receiveType. The button's click handler checks receiveType again when tapped. Only a
 * claimable coupon reaches TicketReceiveOnclickListener with its coupon code; claimed and
 * exhausted coupons just show a toast. updateTicketList swaps the list that getView reads and asks
 * the list to redraw.
 */
package com.tordarex.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.bean.Coupon;
import com.tordarex.home.ui.widget.xlistview.CommonViewHolder;
import com.tordarex.home.utils.JoloDateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *@描述: 代金券中心的适配器
 */
public class TicketCenterAdapter extends CommonBaseAdapter<Coupon> {
    /**
     * getView reads coupons from this list rather than from the base class items. The constructor
     * starts both from the same list.
     */
    private List<Coupon> ticketInfoList = new ArrayList<>();
    private TicketReceiveOnclickListener ticketReceiveOnclickListener;
    /**
     * These codes are compared with receiveType twice: when the button is drawn and again when it
     * is tapped.
     */
    private static int VERIFIED_AVAILABLE = 1;//可领取
    private static int VERIFIED_RECEIVED = 2;//已领取
    private static int VERIFIED_FINISHED = 3;//已领完
    private Context mContext;
    public TicketCenterAdapter(List<Coupon> items, Context context) {
        super(items, context);
        ticketInfoList = items;
        mContext = context;
    }

    /**
     * Replaces the list getView reads and triggers a redraw, so visible rows rebind from the new
     * coupons.
     */
    public void updateTicketList(List<Coupon> list){
        ticketInfoList = list;
        this.notifyDataSetChanged();


    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {




        // The holder comes from CommonViewHolder for this convertView and the jolo_ticket_lv_item
        // layout. Its convertView is what getView returns.
        CommonViewHolder viewHolder = CommonViewHolder.getCommonViewHolder(convertView, mContext, ResourceUtil.getLayoutResIDByName(mContext,"jolo_ticket_lv_item"));
        LinearLayout ticketLl = viewHolder.getView(ResourceUtil.getIdResIDByName(mConText,"jolo_ticket_ll"), LinearLayout.class);
        TextView ticketValueTv = viewHolder.getView(ResourceUtil.getIdResIDByName(mConText,"jolo_ticket_value_tv"), TextView.class);
        TextView ticketLastCountTv = viewHolder.getView(ResourceUtil.getIdResIDByName(mConText,"jolo_ticket_last_count"), TextView.class);
        TextView ticketBoundaryTv = viewHolder.getView(ResourceUtil.getIdResIDByName(mConText,"jolo_ticket_boundary_tv"), TextView.class);
        TextView ticketTitleTv = viewHolder.getView(ResourceUtil.getIdResIDByName(mConText,"jolo_ticket_title_tv"), TextView.class);
        TextView ticketDesTv = viewHolder.getView(ResourceUtil.getIdResIDByName(mConText,"jolo_ticket_des_tv"), TextView.class);
        TextView ticketDateTv = viewHolder.getView(ResourceUtil.getIdResIDByName(mConText,"jolo_ticket_date_tv"), TextView.class);
        final Button ticketGBtn = viewHolder.getView(ResourceUtil.getIdResIDByName(mConText,"jolo_ticket_gettable_btn"), Button.class);
        final Coupon ticketInfo = ticketInfoList.get(position);

        // Amounts are divided by 100 with integer division, so a deductionAmount of 550 shows as
        // 5.
        ticketValueTv.setText(String.valueOf(ticketInfo.getDeductionAmount().intValue() / 100));
        ticketLastCountTv.setText("剩余"+ticketInfo.getCouponRemainNum()+"张");
        // couponType 2 means no minimum spend. Any other type shows the minimum; for example, a
        // fullAmount of 10000 shows as 满100元使用.
        if (ticketInfo.getCouponType().shortValue() == 2) {
            ticketBoundaryTv.setText("无门槛");
        } else {
            String integer = String.valueOf(ticketInfo.getFullAmount().intValue() / 100);
            ticketBoundaryTv.setText("满"+integer+"元使用");
        }
        ticketTitleTv.setText(ticketInfo.getCouponTitle());
        ticketDesTv.setText(ticketInfo.getCoupontInstructions());
        // Both display times are passed as longs to JoloDateUtils, and the two dates are joined
        // with "--".
        String startDateStrYMD = JoloDateUtils.getTimeYMD(ticketInfo.getCouponShowStartTime().longValue());
        String endDateStrYMD = JoloDateUtils.getTimeYMD(ticketInfo.getCouponShowEndTime().longValue());
        ticketDateTv.setText(startDateStrYMD + "--" + endDateStrYMD);

        // A receiveType other than 1, 2 or 3 leaves the button's text and background as they
        // already were.
        if (ticketInfo.getReceiveType().shortValue() == VERIFIED_AVAILABLE) {
            ticketGBtn.setText("领取");
            ticketGBtn.setBackgroundResource(ResourceUtil.getDrawableResIDByName(mConText,"jolo_ticket_btn_blue_solid_rect"));
        } else if (ticketInfo.getReceiveType().shortValue() == VERIFIED_RECEIVED) {
            ticketGBtn.setText("已领取");
            ticketGBtn.setBackgroundResource(ResourceUtil.getDrawableResIDByName(mConText,"jolo_ticket_btn_gray_solid_rect"));
        }
        else if (ticketInfo.getReceiveType().shortValue() ==VERIFIED_FINISHED) {
            ticketGBtn.setText("已领完");
            ticketGBtn.setBackgroundResource(ResourceUtil.getDrawableResIDByName(mConText,"jolo_ticket_btn_gray_solid_rect"));
        }

        ticketLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });

        // The handler reads receiveType from the ticketInfo captured for this row, using its value
        // at tap time.
        ticketGBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (ticketInfo.getReceiveType().shortValue() == VERIFIED_AVAILABLE) {
                    // A listener must have been set through setTicketReceiveOnclickListener before
                    // a claimable coupon's button is tapped.
                    ticketReceiveOnclickListener.ticketReceive(ticketInfo.getCouponCode());
                } else if (ticketInfo.getReceiveType().shortValue() == VERIFIED_RECEIVED){
                    Toast.makeText(mConText, "您已经领取过了哦", Toast.LENGTH_SHORT).show();
                }
                else if (ticketInfo.getReceiveType().shortValue() ==VERIFIED_FINISHED){
                    Toast.makeText(mConText, "很抱歉，代金券已经领光了", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return viewHolder.convertView;
    }


    public void setTicketReceiveOnclickListener(TicketReceiveOnclickListener ticketReceiveOnclickListener) {
        this.ticketReceiveOnclickListener = ticketReceiveOnclickListener;
    }

    /**
     * Receives the coupon code of a claimable coupon whose button was tapped.
     */
    public interface TicketReceiveOnclickListener {
        public void ticketReceive(long couponCode);
    }

}
