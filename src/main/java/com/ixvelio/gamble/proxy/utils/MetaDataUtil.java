/*
 * Reads values from the app's manifest meta-data. The Bundle is fetched from PackageManager on
 * first use and cached in a static field that both getters share. Once it is cached, later calls
 * ignore their Context.
 */
package com.ixvelio.gamble.proxy.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MetaDataUtil {
    static Bundle metaData;

    public static boolean getMetaBoolean(Context context, String key, boolean defaultValue) {
        if (metaData != null)
            return metaData.getBoolean(key, defaultValue);
        PackageManager manager = context.getPackageManager();
        try {
            ApplicationInfo info = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
            // info.metaData is null when the manifest declares no meta-data. The exception that
            // follows is caught, the default is returned, and the next call queries PackageManager
            // again.
            return metaData.getBoolean(key, defaultValue);
        } catch (Exception e) {
            LogUtil.exception(e);
        }
        return defaultValue;
    }


    public static String getMetaString(Context context, String key) {
        if (metaData != null)
            return metaData.getString(key);
        PackageManager manager = context.getPackageManager();
        try {
            ApplicationInfo info = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
            return metaData.getString(key);
        } catch (Exception e) {
            LogUtil.exception(e);
        }
        // An empty string is returned only on failure; a missing key in a loaded Bundle gives null
        // from getString.
        return "";
    }
}
