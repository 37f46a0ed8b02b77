package com.ixvelio.gamble.proxy.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @description SDK本地存储
 */
public class SpUtil2 {
    private static final String SP_NAME = "gamble_sdk";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String get(Context context, String key) {
        return getSp(context).getString(key, "");
    }

    public static void put(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return getSp(context).getLong(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        getSp(context).edit().putLong(key, value).apply();
    }
}
