package com.fenterex;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 本地配置（SharedPreferences "link_prefs"）
 */
public final class SpUtils {

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PrefKeys.pref03, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
