package com.brilerix.fxcenter.core.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.brilerix.fxcenter.core.api.callback.JHCallback;
import com.brilerix.fxcenter.core.api.callback.JHLogoutCallback;
import com.brilerix.fxcenter.core.api.callback.JHPayCallback;

/**
 * 游戏调用的SDK接口
 */
public interface IJHSdk {
    void sdkGameExit(Activity mainAct, JHCallback callback);

    String sdkGetConfig(Activity mainAct);

    void sdkInit(Activity mainAct, String gameVersion, JHCallback callback);

    void sdkLogin(Activity mainAct, JHCallback callback);

    void sdkLogout(Activity mainAct);

    void sdkOnActivityResult(Activity mainAct, int requestCode, int resultCode, Intent data);

    void sdkOnConfigurationChanged(Activity mainAct, Configuration newConfig);

    void sdkOnCreate(Activity mainAct);

    void sdkOnDestroy(Activity mainAct);

    void sdkOnNewIntent(Activity mainAct, Intent intent);

    void sdkOnPause(Activity mainAct);

    void sdkOnRequestPermissionsResult(Activity mainAct, int requestCode, String[] permissions, int[] grantResults);

    void sdkOnRestart(Activity mainAct);

    void sdkOnResume(Activity mainAct);

    void sdkOnStart(Activity mainAct);

    void sdkOnStop(Activity mainAct);

    void sdkPay(Activity mainAct, JHPayInfo payInfo, JHPayCallback callback);

    void sdkSubmitInfo(Activity mainAct, JHSubmitInfo submitInfo, JHCallback callback);

    void sdkSwitchAccount(Activity mainAct, JHCallback callback);

    void setLogoutCallback(JHLogoutCallback callback);
}
