// Stand-in for Baidu's OCPC action SDK (com.baidu.mobads.action.BaiduAction): logs each call and sends nothing.
package com.baidu.mobads.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.Arrays;

public class BaiduAction {
    private static final String TAG = "BaiduAction";

    public static void setPrintLog(boolean printLog) {
        Log.i(TAG, "printLog " + printLog);
    }

    public static void enableClip(boolean enable) {
        Log.i(TAG, "enableClip " + enable);
    }

    public static void init(Context context, long userActionSetId, String appSecretKey) {
        Log.i(TAG, "init userActionSetId=" + userActionSetId);
    }

    public static void setActivateInterval(Context context, int days) {
        Log.i(TAG, "activateInterval " + days);
    }

    public static void setPrivacyStatus(int status) {
        Log.i(TAG, "privacyStatus " + status);
    }

    public static void setOaid(String oaid) {
        Log.i(TAG, "oaid " + oaid);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "permissionsResult " + requestCode + " " + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));
    }

    public static void logAction(String actionType) {
        Log.i(TAG, "action " + actionType);
    }

    public static void logAction(String actionType, JSONObject actionParam) {
        Log.i(TAG, "action " + actionType + " " + actionParam);
    }
}
