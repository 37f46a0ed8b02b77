/*
 * Application subclass that stores itself in a static field during onCreate and then passes itself
 * to ActionLogImp; getInstance returns null until onCreate has run.
 */
package com.fenterex.lib.app;

import android.app.Application;

import com.fenterex.lib.ad.dmp.ActionLogImp;

public class LSApplication extends Application {

    private static LSApplication instance;

    public static LSApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ActionLogImp.applicationOnCreate(instance);
    }
}
