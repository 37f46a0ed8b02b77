// Stand-in for Tencent GDT action SDK's GDTAction (com.qq.gdt.action): logs each action and sends nothing.
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class GDTAction {
    private static final String TAG = "GDTAction";

    public static void init(Context context, String userActionSetId, String appSecretKey) {
        Log.i(TAG, "init userActionSetId=" + userActionSetId);
    }

    public static void init(Context context, String userActionSetId, String appSecretKey, ChannelType channelType,
                            String channelId) {
        Log.i(TAG, "init userActionSetId=" + userActionSetId + " channel=" + channelType + " " + channelId);
    }

    public static void setUserUniqueId(String userUniqueId) {
        Log.i(TAG, "userUniqueId " + userUniqueId);
    }

    public static void logAction(String actionType) {
        Log.i(TAG, "action " + actionType);
    }

    public static void logAction(String actionType, JSONObject actionParam) {
        Log.i(TAG, "action " + actionType + " " + actionParam);
    }
}
