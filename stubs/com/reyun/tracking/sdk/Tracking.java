// Stand-in for Reyun's Tracking SDK (com.reyun.tracking.sdk.Tracking): logs each event and sends nothing.
// Its device id is the device's ANDROID_ID once initialised, "unknown" before, as the SDK answers.
package com.reyun.tracking.sdk;

import android.app.Application;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

public class Tracking {
    private static final String TAG = "Tracking";
    private static Application application;

    public static void initWithKeyAndChannelId(Application app, InitParameters parameters) {
        application = app;
        Log.i(TAG, "init appKey=" + parameters.appKey + " channel=" + parameters.channelId + " oaid=" + parameters.oaid);
    }

    public static void setDebugMode(boolean debug) {
        Log.i(TAG, "debugMode " + debug);
    }

    public static void setRegisterWithAccountID(String accountId) {
        Log.i(TAG, "register " + accountId);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        Log.i(TAG, "login " + accountId);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float currencyAmount) {
        Log.i(TAG, "payment " + transactionId + " " + paymentType + " " + currencyType + " " + currencyAmount);
    }

    public static void setEvent(String eventName, Map<String, String> extra) {
        Log.i(TAG, "event " + eventName + " " + extra);
    }

    public static String getDeviceId() {
        if (application == null) {
            return "unknown";
        }
        String androidId = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(androidId) ? "unknown" : androidId;
    }
}
