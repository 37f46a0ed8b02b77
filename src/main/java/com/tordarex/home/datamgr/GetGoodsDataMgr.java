/*
 * Requests goods data for an order: the constructor builds the network source with a listener for
 * JolopayOrderBean results, and request passes the caller's OrderBean straight to that source.
 */
package com.tordarex.home.datamgr;

import android.os.Message;

import com.pelterel.account.ui.datamgr.AbstractDataManager;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.jolopay.units.JolopayOrderBean;
import com.pelterel.jolopay.units.OrderBean;
import com.tordarex.home.net.GetGoodsDataNetSrc;

public class GetGoodsDataMgr extends AbstractDataManager {
    
    private GetGoodsDataNetSrc getGoodsDataNetSrc;
    
    public GetGoodsDataMgr(DataManagerCallBack callBack) {
        super(callBack);
        if (getGoodsDataNetSrc == null) {
            getGoodsDataNetSrc = new GetGoodsDataNetSrc();
            getGoodsDataNetSrc.setListener(new DataManagerListener<JolopayOrderBean>() {
                // The override only calls the base onSuccess, so a result is handled the same as
                // by a plain listener.
                protected Message onSuccess(int what, JolopayOrderBean data) {
                    return super.onSuccess(what, data);
                }
            });
        }
    }
    
    @Override
    protected void handleMessage(int arg0, int arg1, int arg2, Object obj) {
        
    }

    public void request(OrderBean orderBean) {
        getGoodsDataNetSrc.request(orderBean);
    }
    
}
