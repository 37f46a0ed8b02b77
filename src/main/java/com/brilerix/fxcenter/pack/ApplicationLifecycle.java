package com.brilerix.fxcenter.pack;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * 平台的Application生命周期
 */
public interface ApplicationLifecycle {
    void attachBaseContext(Application app, Context base);

    void onCreate(Application app);

    void onTerminate();

    void onConfigurationChanged(Configuration newConfig);
}
