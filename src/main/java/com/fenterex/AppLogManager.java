/*
 * Keeps one lazily created, process-wide instance that passes resume events to AppLog only when
 * three things allow it: the GameReportHelper class is on the classpath, the public enabled field
 * is set, and the SDK-wide switch is on.
 */
package com.fenterex;

import android.content.Context;

import com.bytedance.applog.AppLog;

public class AppLogManager {
    private volatile static AppLogManager instance;
    public boolean enabled = false;
    public boolean hasReportHelper;

    private AppLogManager() {
        try {
            // Looking the class up by name lets this code run without that helper class, and the
            // result is fixed once the instance is built.
            Class.forName("com.bytedance.applog.GameReportHelper");
            hasReportHelper = true;
        } catch (ClassNotFoundException e) {
            hasReportHelper = false;
        }
    }

    public static AppLogManager getInstance() {
        if (instance == null) {
            synchronized (AppLogManager.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each building an instance.
                if (instance == null) {
                    instance = new AppLogManager();
                }
            }
        }
        return instance;
    }

    public final boolean isEnabled() {
        return hasReportHelper && enabled && SdkGlobals.isSdkEnabled;
    }

    public final void resume(Context context) {
        if (isEnabled()) {
            AppLog.onResume(context);
        }
    }
}
