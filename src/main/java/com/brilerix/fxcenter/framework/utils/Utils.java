package com.brilerix.fxcenter.framework.utils;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for the other utilities.
 */
public final class Utils {

    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static Context getContext() {
        return sApplication;
    }
}
