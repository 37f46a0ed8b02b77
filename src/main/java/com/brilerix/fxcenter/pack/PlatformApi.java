package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import java.util.HashMap;

/**
 * 平台SDK的接口：MG平台为SdkGameAdapter，其他平台为PlatformConfig中配置的类
 */
public interface PlatformApi {
    void init(Activity ctx);

    void login(Activity ctx);

    void logout(Activity ctx);

    void switchAccount(Activity ctx);

    void pay(Activity ctx, HashMap<String, String> params);

    String prePay(Activity ctx);

    void submitInfo(Activity ctx, HashMap<String, String> params);

    void exitGame(Activity ctx);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void sdkOnRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
