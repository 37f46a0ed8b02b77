/*
 * Sends an order cancellation through a net source built at construction, whose replies go through
 * the base-class listener; handleMessage acts on none of them.
 */
package com.tordarex.home.datamgr;

import com.pelterel.account.ui.datamgr.AbstractDataManager;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.tordarex.home.net.OrderCancelNetSrc;

public class OrderCancelMgr extends AbstractDataManager {
    private OrderCancelNetSrc orderCancelNetSrc;

    public OrderCancelMgr(DataManagerCallBack callBack) {
        super(callBack);
        if (orderCancelNetSrc == null) {
            orderCancelNetSrc = new OrderCancelNetSrc();
            orderCancelNetSrc.setListener(new DataManagerListener<>());

        }
    }

    /**
     * The order ID is passed through unchanged, and each call is a separate request.
     */
    public void doCancelOrder(String orderId){
        orderCancelNetSrc.cancelOrder(orderId);
    }

    @Override
    protected void handleMessage(int what, int arg1, int arg2, Object obj) {

    }
}
