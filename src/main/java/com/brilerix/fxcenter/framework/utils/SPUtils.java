package com.brilerix.fxcenter.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * String values in one SharedPreferences file of the application.
 */
public final class SPUtils {

    private final String spName;

    private SPUtils(String spName) {
        this.spName = spName;
    }

    public static SPUtils getInstance(String spName) {
        return new SPUtils(TextUtils.isEmpty(spName) ? "spUtils" : spName);
    }

    public void put(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return getSp().getString(key, "");
    }

    private SharedPreferences getSp() {
        return Utils.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }
}
