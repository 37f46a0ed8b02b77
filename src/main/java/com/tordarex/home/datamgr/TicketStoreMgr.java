/*
 * Pages through the ticket store list using a net source that is built at construction and reports
 * through the base-class listener.
 */
package com.tordarex.home.datamgr;

import com.pelterel.account.ui.datamgr.AbstractDataManager;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.tordarex.home.net.TicketStoreNetSrc;

public class TicketStoreMgr extends AbstractDataManager {
    private TicketStoreNetSrc ticketStoreNetSrc;


    public TicketStoreMgr(DataManagerCallBack callBack) {
        super(callBack);
        if (ticketStoreNetSrc == null) {
            ticketStoreNetSrc = new TicketStoreNetSrc();
            ticketStoreNetSrc.setListener(new DataManagerListener<>());

        }
    }


    /**
     * Paging state lives in the net source: call request first, then call requestMore while this
     * returns true.
     */
    public boolean hasMore() {
        return ticketStoreNetSrc.hasMoreNext();
    }


    public void request() {
        ticketStoreNetSrc.request();
    }

    public void requestMore() {
        ticketStoreNetSrc.requestMore();
    }

    @Override
    protected void handleMessage(int what, int arg1, int arg2, Object obj) {

    }
}
