/*
 * Loads the ticket center coupon list page by page. The constructor first checks network use. With
 * a connection, it creates the net source, attaches the listener below and sets the game code.
 * Without one, it sends WHAT_NET_ERROR and creates nothing. The listener turns each response into
 * a success code carrying the coupon list, or a failure code when the list is null.
 */
package com.tordarex.home.datamgr;

import android.content.Context;
import android.os.Message;

import com.pelterel.account.ui.datamgr.AbstractDataManager;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.util.JoloAccoutUtil;
import com.tordarex.home.bean.Coupon;
import com.tordarex.home.bean.CouponListData;
import com.tordarex.home.net.GetTicketCenterListNetSrc;
import com.tordarex.home.utils.CommonUtils;

import java.util.List;

public class TicketCenterMgr extends AbstractDataManager {

    private GetTicketCenterListNetSrc ticketCenterListNetSrc;

    public TicketCenterMgr(Context context, DataManagerCallBack callBack) {
        super(callBack);
        if (CommonUtils.checkNetWorkUse(context)) {
            if (ticketCenterListNetSrc == null) {
                ticketCenterListNetSrc = new GetTicketCenterListNetSrc();
                // The listener field is already set here, because field initializers run right
                // after super returns and before the rest of the constructor body.
                ticketCenterListNetSrc.setListener(listener);
            }
            ticketCenterListNetSrc.setGameCode(JoloAccoutUtil.getGameCode());
        } else {
            sendEmptyMessage(WHAT_NET_ERROR);
        }

    }

    /**
     * Negative codes report list outcomes, and 403 reports that no network was found at
     * construction.
     */
    public static final int WHAT_GET_TICKET_LIST_SUCCESS = -1;
    public static final int WHAT_GET_TICKET_LIST_FAILED = -2;

    public static final int WHAT_NET_ERROR = 403;

    DataManagerListener<CouponListData> listener = new DataManagerListener<CouponListData>() {
        @Override
        protected Message onSuccess(int what, CouponListData couponListData) {
            List<Coupon> couponList = couponListData.Coupons;
            if (couponList != null) {
                // Sent to this handler with what -1 and the coupon list as obj; a null Coupons
                // field instead yields what -2 with no obj.
                return Message.obtain(TicketCenterMgr.this, WHAT_GET_TICKET_LIST_SUCCESS, couponList);
            } else {
                return Message.obtain(TicketCenterMgr.this, WHAT_GET_TICKET_LIST_FAILED);
            }
        }

        @Override
        protected Message onFailed(int what) {
            // The failure code is passed on unchanged.
            return Message.obtain(TicketCenterMgr.this, what);
        }
    };

    /**
     * Needs a net source, so call this, request and requestMore only after the constructor found
     * the network available.
     */
    public boolean hasMore() {
        return ticketCenterListNetSrc.hasMoreNext();
    }


    public void request() {
        ticketCenterListNetSrc.request();
    }

    public void requestMore() {
        ticketCenterListNetSrc.requestMore();
    }

    @Override
    protected void handleMessage(int what, int arg1, int arg2, Object obj) {

    }
}
