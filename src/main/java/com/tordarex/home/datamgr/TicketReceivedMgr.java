/*
 * Sends a ticket ID to the ticket-received net source created at construction; replies go through
 * the base-class listener, and handleMessage does nothing with them.
 */
package com.tordarex.home.datamgr;

import com.pelterel.account.ui.datamgr.AbstractDataManager;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.tordarex.home.net.TicketReceivedNetSrc;

public class TicketReceivedMgr extends AbstractDataManager {
    private TicketReceivedNetSrc ticketReceivedNetSrc;


    public TicketReceivedMgr(DataManagerCallBack callBack) {
        super(callBack);
        if (ticketReceivedNetSrc == null) {
            ticketReceivedNetSrc = new TicketReceivedNetSrc();
            ticketReceivedNetSrc.setListener(new DataManagerListener<>());

        }
    }

    /**
     * The ID is passed through unchanged, and each call is its own request.
     */
    public void doReceivedTicket(long ticketId) {
        ticketReceivedNetSrc.receivedTicket(ticketId);
    }

    @Override
    protected void handleMessage(int what, int arg1, int arg2, Object obj) {

    }
}
