/*
 * Contract of Activity lifecycle hooks. Each hook takes the Activity concerned plus the arguments
 * of the matching Android callback, such as request and result codes, permission results, a new
 * Intent or a configuration change. onBackPressed sits alongside the lifecycle stages.
 */
package com.ixvelio.gamble.proxy.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * Activity生命周期回调
 */
public interface ActivityCallbacks {
    void onCreate(Activity activity);
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
    void onNewIntent(Activity activity, Intent intent);
    void onConfigurationChanged(Activity activity, Configuration newConfig);
    void onStart(Activity activity);
    void onResume(Activity activity);
    void onPause(Activity activity);
    void onStop(Activity activity);
    void onDestroy(Activity activity);
    void onRestart(Activity activity);
    void onBackPressed(Activity activity);
}
