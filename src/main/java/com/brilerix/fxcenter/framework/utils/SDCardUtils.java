package com.brilerix.fxcenter.framework.utils;

import android.os.Environment;

public final class SDCardUtils {

    public static boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The external storage root, or "" when it is not mounted. */
    public static String getSDCardPath() {
        return isSDCardEnable() ? Environment.getExternalStorageDirectory().getAbsolutePath() : "";
    }
}
