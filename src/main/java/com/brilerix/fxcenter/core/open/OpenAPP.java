/*
 * Holds an OpenBean and exposes two switches that forward to the SDK: one sets SDKApplication's
 * privacy flag and the other records agreement in SDKData. Its ApplicationLifecycle hooks are all
 * empty, so registering it adds no work at those lifecycle points.
 */
package com.brilerix.fxcenter.core.open;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.brilerix.fxcenter.core.sdk.SDKApplication;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.pack.ApplicationLifecycle;

public class OpenAPP implements ApplicationLifecycle {
    public OpenBean pBean;

    public OpenAPP(OpenBean bean) {
        this.pBean = bean;
    }

    public void channelShowSplash(boolean isShow) {
        // The boolean is passed unchanged to setIsDoPrivacy.
        SDKApplication.setIsDoPrivacy(isShow);
    }

    public void channelShowPrivacy(boolean isShow) {
        // Only true writes 1, and false leaves any stored agreement value as it is rather than
        // clearing it.
        if (isShow) {
            SDKData.setIsAgreeDone(1);
        }

    }

    @Override
    public void attachBaseContext(Application application, Context base) {

    }

    @Override
    public void onCreate(Application application) {

    }

    @Override
    public void onTerminate() {

    }

    @Override
    public void onConfigurationChanged(Configuration config) {

    }
}
