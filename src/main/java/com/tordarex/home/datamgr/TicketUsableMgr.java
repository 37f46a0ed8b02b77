/*
 * Pages through tickets of request type 1 using the shared ticket net source class.
 */
package com.tordarex.home.datamgr;

import android.os.Message;

import com.pelterel.account.ui.datamgr.AbstractDataManager;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.tordarex.home.bean.CouponNumberData;
import com.tordarex.home.net.MyTicketNetSrc;

public class TicketUsableMgr extends AbstractDataManager {
    /**
     * Sent with every page request; the unusable-ticket manager sends 2 through the same net
     * source class.
     */
    private static final int ticketReqType = 1;
    private MyTicketNetSrc myTicketNetSrc;


    public TicketUsableMgr(DataManagerCallBack callBack) {
        super(callBack);
        if (myTicketNetSrc == null) {
            myTicketNetSrc = new MyTicketNetSrc();
            // Both overrides just return the superclass result, so replies are handled as the
            // default listener handles them, with data typed as CouponNumberData.
            myTicketNetSrc.setListener(new DataManagerListener<CouponNumberData>() {
                @Override
                protected Message onSuccess(int what, CouponNumberData couponListData) {

                    return super.onSuccess(what, couponListData);
                }

                @Override
                protected Message onFailed(int what) {
                    return super.onFailed(what);
                }
            });

        }
    }


    /**
     * Paging state lives in the net source: call request first, then call requestMore while this
     * returns true.
     */
    public boolean hasMore() {
        return myTicketNetSrc.hasMoreNext();
    }


    public void request() {
        myTicketNetSrc.request(ticketReqType);
    }

    /**
     * Asks the net source for the next page with the same type 1, so the usable and unusable lists
     * page independently.
     */
    public void requestMore() {
        myTicketNetSrc.requestMore(ticketReqType);
    }

    @Override
    protected void handleMessage(int what, int arg1, int arg2, Object obj) {

    }
}
