package com.tordarex.home.utils;

import android.app.Activity;

public class DestoryUtils {

    /**
     * Activity 为空, 正在关闭或已销毁时返回 true
     */
    public static boolean isDestroy(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
