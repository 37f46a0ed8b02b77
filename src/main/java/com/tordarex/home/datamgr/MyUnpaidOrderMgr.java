/*
 * Pages through order records of result type 2 using an order net source whose replies go through
 * the base-class listener.
 */
package com.tordarex.home.datamgr;

import com.pelterel.account.ui.datamgr.AbstractDataManager;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.tordarex.home.net.MyOrderNetSrc;

public class MyUnpaidOrderMgr extends AbstractDataManager {
    /**
     * Passed on every request; the paid manager sends 1 through the same net source class.
     */
    private static final int payResultType = 2;
    private MyOrderNetSrc myOrderNetSrc;


    public MyUnpaidOrderMgr(DataManagerCallBack callBack) {
        super(callBack);
        if (myOrderNetSrc == null) {
            myOrderNetSrc = new MyOrderNetSrc();
            myOrderNetSrc.setListener(new DataManagerListener<>());

        }
    }


    /**
     * Paging state lives in the net source: call getOrderRecords first, then call requestMore
     * while this returns true.
     */
    public boolean hasMore() {
        return myOrderNetSrc.hasMoreNext();
    }


    public void getOrderRecords() {
        myOrderNetSrc.request(payResultType);
    }

    public void requestMore() {
        myOrderNetSrc.requestMore(payResultType);
    }

    @Override
    protected void handleMessage(int what, int arg1, int arg2, Object obj) {

    }
}
