// Stand-in for Weibo's ad SDK WbReportHelper (com.weibo.ads.sdk): logs each event and sends nothing.
package com.weibo.ads.sdk;

import android.util.Log;

public class WbReportHelper {
    private static final String TAG = "WbSDK";

    public static void onEventActivate() {
        Log.i(TAG, "activate");
    }

    public static void onEventLogin() {
        Log.i(TAG, "login");
    }

    public static void onEventRegister() {
        Log.i(TAG, "register");
    }

    public static void onEventPurchase(String amount) {
        Log.i(TAG, "purchase amount=" + amount);
    }

    public static void onEventCreateRole() {
        Log.i(TAG, "createRole");
    }
}
