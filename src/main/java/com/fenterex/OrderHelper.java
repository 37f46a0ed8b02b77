package com.fenterex;

import android.content.Context;

import com.fenterex.lib.http.Callback;
import com.fenterex.lib.model.order.LSOrder;

import java.util.HashMap;

/**
 * 下单：响应 data 里有收银台地址 trade_url、订单号 osn 等（PaymentManager.OrderCallback 处理）
 */
public final class OrderHelper {
    private static OrderHelper instance;

    private OrderHelper() {
    }

    public static synchronized OrderHelper getInstance() {
        if (instance == null) {
            instance = new OrderHelper();
        }
        return instance;
    }

    public void submitOrder(Context context, LSOrder order, String pdata, Callback callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(SdkStrings.keyMoney, "" + order.getDmoney());
        params.put(SdkStrings.keyDsn, order.getDoid());
        params.put(SdkStrings.keyDsid, order.getDsid());
        params.put(SdkStrings.keyDsname, order.getDsname());
        params.put(SdkStrings.keyDrid, order.getDrid());
        params.put(SdkStrings.keyDrname, order.getDrname());
        params.put(SdkStrings.keyDrlevel, "" + order.getDrLevel());
        params.put(SdkStrings.keyDpid, order.getDpid());
        params.put(SdkStrings.keyDpname, order.getDpname());
        params.put(SdkStrings.keyDpdesc, order.getDpdesc());
        params.put(SdkStrings.keyDradio, "" + order.getDradio());
        params.put(SdkStrings.keyDunit, order.getDunit());
        params.put(SdkStrings.keyDext, order.getDext());
        params.put(SdkStrings.keyPdata, pdata);
        HttpRequester.post(context, HostRotator.apiUrl(SdkStrings.orderAddPath), params, callback, true, false);
    }
}
