// Stand-in for UC's Gism ad SDK GismSDK (renamed here to com.elsavia.sdk): logs each event and sends nothing.
package com.elsavia.sdk;

import android.util.Log;

public class GismSDK {
    private static final String TAG = "GismSDK";

    public static void debug() {
        Log.i(TAG, "debug");
    }

    public static void init(GismConfig config) {
        Log.i(TAG, "init appID=" + config.appID + " appName=" + config.appName + " channel=" + config.appChannel);
    }

    public static void onLaunchApp() {
        Log.i(TAG, "launchApp");
    }

    public static void onExitApp() {
        Log.i(TAG, "exitApp");
    }

    public static void onEvent(String event) {
        Log.i(TAG, "event " + event);
    }
}
