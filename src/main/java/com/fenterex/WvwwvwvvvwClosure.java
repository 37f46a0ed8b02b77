package com.fenterex;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qq.gdt.action.GDTAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在 GDT 线程上报行为：1 注册，2 下单，3 付费（arg1 为金额，单位分）
 */
public final class WvwwvwvvvwClosure extends Handler {
    final GdtManager gdtManager;

    public WvwwvwvvvwClosure(GdtManager gdtManager, Looper looper) {
        super(looper);
        this.gdtManager = gdtManager;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                GDTAction.logAction("REGISTER");
                break;
            case 2:
                GDTAction.logAction("COMPLETE_ORDER");
                break;
            case 3:
                JSONObject params = new JSONObject();
                try {
                    if (!gdtManager.notPayAmount) {
                        params.put("value", msg.arg1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                GDTAction.logAction("PURCHASE", params);
                break;
            default:
                break;
        }
    }
}
