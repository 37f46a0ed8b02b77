/*
 * Fetches the list of games a ticket cannot be used for, through a net source built at
 * construction that reports through the base-class listener.
 */
package com.tordarex.home.datamgr;

import com.pelterel.account.ui.datamgr.AbstractDataManager;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.tordarex.home.net.TicketUnavailableGameListNetSrc;

public class TicketUnavailableGameListMgr extends AbstractDataManager {
    /**
     * Holds the unavailable-game-list source, and it is set once in the constructor.
     */
    private TicketUnavailableGameListNetSrc ticketAvailableGameListNetSrc;

    public TicketUnavailableGameListMgr(DataManagerCallBack callBack) {
        super(callBack);
        if (ticketAvailableGameListNetSrc == null) {
            ticketAvailableGameListNetSrc = new TicketUnavailableGameListNetSrc();
            ticketAvailableGameListNetSrc.setListener(new DataManagerListener<>());

        }
    }

    /**
     * Each call starts one request, with no arguments and no local caching.
     */
    public void getUnavailableGameList(){
        ticketAvailableGameListNetSrc.getUnavailableGameList();
    }

    @Override
    protected void handleMessage(int what, int arg1, int arg2, Object obj) {

    }
}
