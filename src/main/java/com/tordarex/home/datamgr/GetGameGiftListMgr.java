/*
 * Loads the gift list in pages: getGameGiftList creates the network source on first use and asks
 * it for a request, and hasMoreData asks that same source whether another page exists.
 */
package com.tordarex.home.datamgr;

import com.pelterel.account.ui.datamgr.AbstractDataManager;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.tordarex.home.net.GetGameGiftListNetSrc;

public class GetGameGiftListMgr  extends AbstractDataManager{
    
    private GetGameGiftListNetSrc getGameGiftListNetSrc;
    
    public GetGameGiftListMgr(DataManagerCallBack callBack) {
        super(callBack);
    }
    
    protected void handleMessage(int what, int arg1, int arg2, Object obj) {
        
    }
    
    public void getGameGiftList() {
        if (getGameGiftListNetSrc == null) {
            getGameGiftListNetSrc = new GetGameGiftListNetSrc();
            DataManagerListener listener = new DataManagerListener();
            getGameGiftListNetSrc.setListener(listener);
        }
        getGameGiftListNetSrc.doRequest();
    }
    
    /**
     * Call only after getGameGiftList has run once, since the source field is null until then.
     */
    public boolean hasMoreData(){
    	return getGameGiftListNetSrc.hasNextPage();
    }
}
