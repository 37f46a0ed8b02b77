package com.brilerix.fxcenter.framework.utils;

import android.content.pm.PackageManager;

public final class AppUtils {

    public static String getAppVersionName(String packageName) {
        try {
            String versionName = Utils.getContext().getPackageManager().getPackageInfo(packageName, 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
