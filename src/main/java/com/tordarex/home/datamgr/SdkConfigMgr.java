/*
 * Fetches the SDK configuration with a no-argument request through a net source wired to the
 * base-class listener at construction.
 */
package com.tordarex.home.datamgr;

import com.pelterel.account.ui.datamgr.AbstractDataManager;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.tordarex.home.net.SdkConfigNetSrc;

public class SdkConfigMgr extends AbstractDataManager {
    private SdkConfigNetSrc sdkConfigNetSrc;


    public SdkConfigMgr(DataManagerCallBack callBack) {
        super(callBack);
        if (sdkConfigNetSrc == null) {
            sdkConfigNetSrc = new SdkConfigNetSrc();
            sdkConfigNetSrc.setListener(new DataManagerListener<>());

        }
    }


    /**
     * Each call starts a fresh request, and nothing is cached in this class.
     */
    public void request() {
        sdkConfigNetSrc.request();
    }

    @Override
    protected void handleMessage(int what, int arg1, int arg2, Object obj) {

    }
}
