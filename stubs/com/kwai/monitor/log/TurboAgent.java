// Stand-in for Kuaishou Turbo's TurboAgent (com.kwai.monitor.log): logs each event and sends nothing.
package com.kwai.monitor.log;

import android.app.Activity;
import android.util.Log;

public class TurboAgent {
    private static final String TAG = "TurboAgent";

    public static void init(TurboConfig config) {
        Log.i(TAG, "init appId=" + config.appId + " appName=" + config.appName + " channel=" + config.appChannel
                + " debug=" + config.enableDebug);
    }

    public static void onOrderSubmit(double amount) {
        Log.i(TAG, "orderSubmit amount=" + amount);
    }

    public static void onPay(double amount) {
        Log.i(TAG, "pay amount=" + amount);
    }

    public static void onRegister() {
        Log.i(TAG, "register");
    }

    public static void onGameCreateRole(String roleName) {
        Log.i(TAG, "gameCreateRole " + roleName);
    }

    public static void onGameUpgradeRole(int level) {
        Log.i(TAG, "gameUpgradeRole level=" + level);
    }

    public static void onPageResume(Activity activity) {
        Log.i(TAG, "pageResume " + activity);
    }

    public static void onPagePause(Activity activity) {
        Log.i(TAG, "pagePause " + activity);
    }
}
