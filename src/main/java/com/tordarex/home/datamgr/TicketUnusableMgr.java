/*
 * Pages through tickets of request type 2 using the shared ticket net source class, whose replies
 * go through the base-class listener.
 */
package com.tordarex.home.datamgr;

import com.pelterel.account.ui.datamgr.AbstractDataManager;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.tordarex.home.net.MyTicketNetSrc;

public class TicketUnusableMgr extends AbstractDataManager {
    /**
     * Sent with every page request; the usable-ticket manager sends 1 through the same net source
     * class.
     */
    private static final int ticketReqType = 2;
    private MyTicketNetSrc myTicketNetSrc;


    public TicketUnusableMgr(DataManagerCallBack callBack) {
        super(callBack);
        if (myTicketNetSrc == null) {
            myTicketNetSrc = new MyTicketNetSrc();
            myTicketNetSrc.setListener(new DataManagerListener<>());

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

    public void requestMore() {
        myTicketNetSrc.requestMore(ticketReqType);
    }

    @Override
    protected void handleMessage(int what, int arg1, int arg2, Object obj) {

    }
}
