/*
 * Lists tickets in a payment dialog and tracks which one is selected, measured against the goods
 * price given at construction. Each row shows the ticket's value in whole units and its end time.
 * Tickets worth less than the price are grayed out. The first row drawn whose value equals the
 * price is picked once as the default and shown as recommended. The row matching checkPosition, if
 * it is worth at least the price, shows the checked mark and is reported to FlagPositionListener
 * each time it is drawn.
 */
package com.tordarex.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.bean.GameTicketNumber;
import com.tordarex.home.utils.JoloDateUtils;

import java.util.ArrayList;

public class TicketPayDialogAdapter extends TicketBaseAdapter<GameTicketNumber> {

    private FlagPositionListener listenr;
    /**
     * -1 means nothing is selected. It is set by the first exact-price row drawn or by setSelect.
     */
    private int checkPosition = -1;
    /**
     * Cleared after the first exact-price row is drawn, so the automatic default is chosen only
     * once in the adapter's lifetime.
     */
    private boolean isFirst = true;

    private int goodAmount;

    private Context context;

    public TicketPayDialogAdapter(Context context, int goodsPrice){
        super(context);
        this.context = context;
        goodAmount = goodsPrice;
    }

    @Override
    public void setData(ArrayList<GameTicketNumber> list) {
        super.setData(list);
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        viewHolder holder = null;
        if(view == null){
            holder = new viewHolder();
            view = View.inflate(context, ResourceUtil.getLayoutResIDByName(context,"ticket_pay_dialog_listview_item"),null);
            holder.ticketNameTV = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(context,"ticket_name_tv"));
            holder.lastTimeTV = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(context,"ticket_lasttime_tv"));
            holder.recommendTV = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(context,"recommend_tv"));
            holder.pointIV = (ImageView) view.findViewById(ResourceUtil.getIdResIDByName(context,"select_point_iv"));
            view.setTag(holder);
        }else{
            holder = (viewHolder) view.getTag();
        }
        GameTicketNumber ticketNumber = getItem(i);

        if(ticketNumber == null){
            return view;
        }
        int ticketAmount =  ticketNumber.getRealAmount();
        // Integer division: a realAmount of 1050 gives 10 for the name text. The comparisons below
        // use the full realAmount.
        int payprice = ticketAmount/100;

        String ticketName = context.getString(ResourceUtil.getStringResIDByName(context,"ticket_dialog_listview_item_desc"),payprice) ;
        holder.ticketNameTV.setText(ticketName);
        String endTime = JoloDateUtils.getTimeYMDHMS(ticketNumber.getTicketEndTime().longValue());

        String overdue = context.getString(ResourceUtil.getStringResIDByName(context,"ticket_dialog_overdue"),endTime);
        holder.lastTimeTV.setText( overdue);
        // With a goods price of 1000, tickets of 500, 1000 and 2000 take the gray, exact and
        // larger branches in that order.
        if(ticketAmount < goodAmount){
            holder.ticketNameTV.setTextColor(Color.GRAY);
            holder.lastTimeTV.setTextColor(Color.GRAY);
            holder.pointIV.setImageResource(ResourceUtil.getDrawableResIDByName(context,"jolo_checkbox_off"));
        }else if(ticketAmount == goodAmount){
            holder.ticketNameTV.setTextColor(Color.BLACK);
            holder.lastTimeTV.setTextColor(Color.BLACK);
            // Only the first exact match drawn becomes the default, in draw order. Later exact
            // matches stay unselected unless setSelect picks them.
            if(isFirst) {
                checkPosition = i;
                isFirst = false;
                holder.pointIV.setImageResource(ResourceUtil.getDrawableResIDByName(context,"jolo_checkbox_list_on"));
                holder.recommendTV.setVisibility(View.VISIBLE);
            }

        }else{
            holder.ticketNameTV.setTextColor(Color.BLACK);
            holder.lastTimeTV.setTextColor(Color.BLACK);
            holder.pointIV.setImageResource(ResourceUtil.getDrawableResIDByName(context,"jolo_checkbox_off"));
        }

        // This check decides the final checkbox image and overrides those set above. A ticket
        // below the price never shows as checked, even if setSelect chose it.
        if(checkPosition == i && ticketAmount >= goodAmount) {
            if (null != listenr) {
                // Fires on every redraw of the selected row, not just when the selection changes.
                listenr.onFlagPositionListen(i, ticketNumber);
            }
            holder.pointIV.setImageResource(ResourceUtil.getDrawableResIDByName(context,"jolo_checkbox_list_on"));
        }else{
            holder.pointIV.setImageResource(ResourceUtil.getDrawableResIDByName(context,"jolo_checkbox_off"));
        }
        return view;
    }

    /**
     * Stores the index only. The checkmark and listener call follow once the list redraws.
     */
    public void setSelect(int postion) {
        checkPosition = postion;
    }

    public void setOnFlagPositionListener(FlagPositionListener listener) {
        listenr = listener;
    }

    private static class viewHolder{
        public TextView ticketNameTV;
        public TextView lastTimeTV;
        public TextView recommendTV;
        public ImageView pointIV;
    }

    public interface FlagPositionListener {
        /**
         * when selected listview item position
         *
         * @param position
         */
        public void onFlagPositionListen(int position,GameTicketNumber ticketNumber);
    }

}
