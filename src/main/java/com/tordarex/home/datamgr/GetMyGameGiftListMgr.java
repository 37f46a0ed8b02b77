/*
 * Loads the user's own gifts filtered by gift type. getMyGameGiftList builds the network source
 * with a plain listener on first use and returns the source's boolean answer. hasMoreData and
 * reloadMyGifts forward to that source, so getMyGameGiftList must run first or the field is still
 * null.
 */
package com.tordarex.home.datamgr;

import com.pelterel.account.ui.datamgr.AbstractDataManager;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.tordarex.home.bean.GameGift;
import com.tordarex.home.net.GetMyGameGiftListNetSrc;

import java.util.List;

public class GetMyGameGiftListMgr extends AbstractDataManager {
    
    private GetMyGameGiftListNetSrc getMyGameGiftListNetSrc;
    
    public GetMyGameGiftListMgr(DataManagerCallBack callBack) {
        super(callBack);
    }
    
    protected void handleMessage(int what, int arg1, int arg2, Object obj) {
        
    }
    
    public boolean getMyGameGiftList(Byte giftType) {
        if (getMyGameGiftListNetSrc == null) {
            getMyGameGiftListNetSrc = new GetMyGameGiftListNetSrc();
            DataManagerListener listener = new DataManagerListener();
            getMyGameGiftListNetSrc.setListener(listener);
        }
        return getMyGameGiftListNetSrc.getMyGameGiftList(giftType);
    }
    
    public boolean hasMoreData() {
        return getMyGameGiftListNetSrc.hasMoreData();
    }
    
    /**
     * Passes the gift type and list through unchanged and returns the source's result.
     */
    public boolean reloadMyGifts(Byte giftType, List<GameGift> list) {
        return getMyGameGiftListNetSrc.reloadMyGifts(giftType, list);
    }
}
