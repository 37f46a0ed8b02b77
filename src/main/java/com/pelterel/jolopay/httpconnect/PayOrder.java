/*
 * Runs one pay-order request on a background thread and reports its progress to a listener through
 * a Handler. The handler is bound to the thread that calls payOrder, and the request thread posts
 * to it a begin message, then exactly one success or failure message. So onStart runs first, and
 * then either onSuccess or onFail runs once, all on the caller's thread. A success needs a
 * non-null response with code 200. On failure, the pay host is reported to JoloHostUtils before
 * the listener hears of it.
 */
package com.pelterel.jolopay.httpconnect;

import android.os.Handler;
import android.os.Message;

import com.pelterel.account.util.JoloHostUtils;
import com.pelterel.jolopay.bean.PayOrderResp;
import com.pelterel.jolopay.units.JoloOrderResult;
import com.pelterel.jolopay.units.OrderBean;
import com.pelterel.jolopay.utils.SLog;

public class PayOrder {

    /**
     * The three message codes must stay distinct, because the handler's switch maps each code to
     * exactly one listener callback.
     */
    private static final int PAYORDER_FAIL = 1001;

    private static final int PAYORDER_BEGIN = 1000;
    private static final int PAYORDER_SUCCESS = 1002;
    private static final String TAG = "PayOrder";

    public interface onPayOrder {
        void onStart();

        void onFail();

        void onSuccess();
    }

    public static void payOrder(final OrderBean order, final String channel,
            final String joloorderString,
            final String joloorderSign, final onPayOrder listener) {
        // A null order or listener returns at once, without starting a thread or calling any
        // callback.
        if (order == null || listener == null) {
            return;
        }

        // The no-argument Handler binds to the calling thread's Looper, so payOrder must be called
        // on a thread that has one, such as the main thread. Otherwise the constructor throws.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case PAYORDER_BEGIN:
                        listener.onStart();
                        break;
                    case PAYORDER_FAIL:
                        // The host that failed is passed to JoloHostUtils before onFail runs, so a
                        // retry started from onFail already sees any host change that call makes.
                        JoloHostUtils.updateMainHost(NetworkDef.getJoloPushURL());
                        listener.onFail();
                        break;
                    case PAYORDER_SUCCESS:
                        listener.onSuccess();
                        break;
                    default:
                        break;
                }
            }
        };
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Sent before the blocking network call, so onStart is queued ahead of the result
                // message. Because both go to the same handler, they arrive in that order.
                handler.sendEmptyMessage(PAYORDER_BEGIN);
                PayOrderResp resp = HttpConnect.getPayOrder(order, channel, joloorderString,
                        joloorderSign);
                // getPayOrder already returns null for a code other than 200, so this check mainly
                // guards against the null.
                if (resp != null && resp.getResponseCode().intValue() == 200) {
                    int balance = resp.getBalance();
                    String orderId = resp.getJoloOrderId();
                    String orderString = resp.getOrderString();
                    String sign = resp.getSign();
                    SLog.i(TAG, "balance = " + balance + ", orderid = " + orderId);
                    SLog.i(TAG, "orderStr = " + orderString);
                    SLog.i(TAG, "sign = " + sign);
                    // status code 2 marks a successful order
                    JoloOrderResult result = new JoloOrderResult(orderString, sign, balance,
                            resp.getResponseMsg(), (byte) 2);
                    handler.sendMessage(handler.obtainMessage(PAYORDER_SUCCESS, result));
                } else {
                    handler.sendEmptyMessage(PAYORDER_FAIL);
                }
            }
        }).start();
    }
}
