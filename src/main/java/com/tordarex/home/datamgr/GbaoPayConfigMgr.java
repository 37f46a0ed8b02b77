/*
 * Builds a network source for the payment configuration in the constructor, gives it a listener
 * typed for GbaoPayConfig, and request fires it; handleMessage ignores incoming messages.
 */
package com.tordarex.home.datamgr;

import com.pelterel.account.ui.datamgr.AbstractDataManager;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.tordarex.home.bean.GbaoPayConfig;
import com.tordarex.home.net.GbaoPayConfigNetSrc;

public class GbaoPayConfigMgr extends AbstractDataManager {
    
    private GbaoPayConfigNetSrc gbaoPayConfigNetSrc;
    
    public GbaoPayConfigMgr(DataManagerCallBack callBack) {
        super(callBack);
        if (gbaoPayConfigNetSrc == null) {
            gbaoPayConfigNetSrc = new GbaoPayConfigNetSrc();
        }
        // listener already holds its instance here, because field initializers run before the
        // constructor body.
        gbaoPayConfigNetSrc.setListener(listener);
    }
    
    private DataManagerListener<GbaoPayConfig> listener = new DataManagerListener<GbaoPayConfig>();
    
    public void request() {
        gbaoPayConfigNetSrc.request();
    }
    
    @Override
    protected void handleMessage(int arg0, int arg1, int arg2, Object obj) {
        
    }
    
}
