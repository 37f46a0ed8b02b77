/*
 * Starts a check for a forced SDK update: the constructor wires a listener typed for
 * SdkForceUpdateConfig into a new network source, and request triggers that source.
 */
package com.tordarex.home.datamgr;

import com.pelterel.account.ui.datamgr.AbstractDataManager;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.tordarex.home.bean.SdkForceUpdateConfig;
import com.tordarex.home.net.GameUpdateNetSrc;

public class GameUpdateMgr extends AbstractDataManager {
    
    GameUpdateNetSrc gameUpdateNetSrc;
    
    public GameUpdateMgr(DataManagerCallBack callBack) {
        super(callBack);
        if (gameUpdateNetSrc == null) {
            gameUpdateNetSrc = new GameUpdateNetSrc();
        }
        gameUpdateNetSrc.setListener(updateListener);
    }
    
    /**
     * Field initializers run before the constructor body, so this listener exists when the
     * constructor hands it to the source.
     */
    DataManagerListener<SdkForceUpdateConfig> updateListener = new DataManagerListener<SdkForceUpdateConfig>();
    
    public void request() {
        gameUpdateNetSrc.request();
    }
    
    protected void handleMessage(int arg0, int arg1, int arg2, Object obj) {
        
    }
    
}
