// Stand-in for ByteDance (Ocean Engine) RangersAppLog's AppLog: logs what it is told and sends nothing.
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class AppLog {
    private static final String TAG = "AppLog";
    private static ILogger logger;

    public static void setEncryptAndCompress(boolean encryptAndCompress) {
        log("setEncryptAndCompress " + encryptAndCompress);
    }

    public static void init(Context context, InitConfig config) {
        logger = config.logger;
        log("init appId=" + config.appId + " channel=" + config.channel);
    }

    public static void init(Context context, InitConfig config, Activity activity) {
        init(context, config);
    }

    public static void onResume(Context context) {
        log("onResume " + context);
    }

    public static void onPause(Context context) {
        log("onPause " + context);
    }

    // the ids are given by the AppLog server on device registration, which does not happen here
    public static String getSsid() {
        return "";
    }

    public static String getDid() {
        return "";
    }

    public static String getIid() {
        return "";
    }

    private static void log(String message) {
        Log.i(TAG, message);
        if (logger != null) {
            logger.log(message, null);
        }
    }
}
