package com.fenterex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * 记下应用有几个页面在前台；付费事件只在游戏页面在前台时上报
 */
public final class SdkStateTracker implements Application.ActivityLifecycleCallbacks {
    private int startedActivities;

    public SdkStateTracker(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public boolean isReady(Context context) {
        return startedActivities > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedActivities > 0) {
            startedActivities--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
