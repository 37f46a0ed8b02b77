/*
 * Requests the detail of one gift by id. The network source and its listener are created on the
 * first call and reused for every later call.
 */
package com.tordarex.home.datamgr;

import com.pelterel.account.ui.datamgr.AbstractDataManager;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.tordarex.home.net.GetGameGiftDetailNetSrc;

public class GetGameGiftDetailMgr extends AbstractDataManager {
    
    private GetGameGiftDetailNetSrc getGameGiftDetailNetSrc;
    
    public GetGameGiftDetailMgr(DataManagerCallBack callBack) {
        super(callBack);
    }
    
    protected void handleMessage(int what, int arg1, int arg2, Object obj) {
        
    }
    
    public void getGameGiftDetail(String id) {
        if (getGameGiftDetailNetSrc == null) {
            getGameGiftDetailNetSrc = new GetGameGiftDetailNetSrc();
            // A raw DataManagerListener names no data type, so the result type is whatever the
            // source delivers.
            DataManagerListener listener = new DataManagerListener();
            getGameGiftDetailNetSrc.setListener(listener);
        }
        getGameGiftDetailNetSrc.getGameGiftDetail(id);
    }
}
