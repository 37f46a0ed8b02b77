/*
 * Asks for the goods of one game by game id, building the network source with a plain listener on
 * first use and reusing it for every later call.
 */
package com.tordarex.home.datamgr;

import com.pelterel.account.ui.datamgr.AbstractDataManager;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.tordarex.home.net.GetGameGiftGoodsNetSrc;

public class GetGameGiftGoodsMgr extends AbstractDataManager{
    
    private GetGameGiftGoodsNetSrc getGameGiftGoodsNetSrc;
	
	public GetGameGiftGoodsMgr(DataManagerCallBack callBack) {
		super(callBack);
	}
	
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
	    
	}
	
	public void getGameGiftGoods(String gameId){
		if (getGameGiftGoodsNetSrc == null) {
			getGameGiftGoodsNetSrc = new GetGameGiftGoodsNetSrc();
			DataManagerListener listener  = new DataManagerListener();
			getGameGiftGoodsNetSrc.setListener(listener);
		}
		getGameGiftGoodsNetSrc.getGameGiftGoods(gameId);
	}

}
