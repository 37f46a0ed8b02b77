/*
 * Forwards a game ID to a buy-chance net source created at construction; its replies go through
 * the base-class listener.
 */
package com.tordarex.home.datamgr;

import com.pelterel.account.ui.datamgr.AbstractDataManager;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.tordarex.home.net.TicketBuyChanceNetSrc;

public class TicketBuyChanceMgr extends AbstractDataManager {
    private TicketBuyChanceNetSrc chanceNetSrc;

    public TicketBuyChanceMgr(DataManagerCallBack callBack) {
        super(callBack);
        if (chanceNetSrc == null) {
            chanceNetSrc = new TicketBuyChanceNetSrc();
            chanceNetSrc.setListener(new DataManagerListener<>());
        }
    }

    /**
     * Each call issues one request for the given game ID, and nothing is kept between calls.
     */
    public void Request(String GameId){
        chanceNetSrc.Request(GameId);
    }

    @Override
    protected void handleMessage(int what, int arg1, int arg2, Object obj) {

    }
}
