/*
 * Implements ApplicationLifecycle with every callback (attach, create, terminate and configuration
 * change) left empty, so using it adds no work at any lifecycle stage.
 */
package com.brilerix.fxcenter.pack;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * @desc: 默认实现
 */
public class DefaultAppLike implements ApplicationLifecycle {
    @Override
    public void attachBaseContext(Application app, Context base) {

    }

    @Override
    public void onCreate(Application app) {

    }

    @Override
    public void onTerminate() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }
}
