// Stand-in for ipaynow's IpaynowPlugin (the "现在支付" WeChat pay plugin, not served): a billing service.
// pay answers the receiver, on the main thread, with respCode "02" (cancelled) unless a test has called
// setPaid(true), then "00".
package com.ipaynow.plugin.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;

public class IpaynowPlugin {
    private static final IpaynowPlugin instance = new IpaynowPlugin();
    private static volatile boolean paid = false;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private ReceivePayResult receiver;

    public static IpaynowPlugin getInstance() {
        return instance;
    }

    /** For tests only: the answer of later payments. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public IpaynowPlugin init(Context context) {
        this.context = context;
        return this;
    }

    public IpaynowPlugin setCallResultReceiver(ReceivePayResult receiver) {
        this.receiver = receiver;
        return this;
    }

    public void pay(String tn) {
        final ReceivePayResult target = receiver;
        if (context == null || target == null) {
            return;
        }
        Log.i("IpaynowPlugin", "pay " + tn + " paid=" + paid);
        final ResponseParams response = new ResponseParams();
        response.respCode = paid ? "00" : "02";
        response.respMsg = paid ? "" : "用户取消";
        handler.post(new Runnable() {
            @Override
            public void run() {
                target.onIpaynowTransResult(response);
            }
        });
    }

    public void onActivityDestroy() {
        context = null;
        receiver = null;
    }
}
