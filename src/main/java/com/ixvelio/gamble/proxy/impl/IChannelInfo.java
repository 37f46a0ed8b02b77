/*
 * Contract a channel adapter fulfils. It reports its numeric ID, name and version, receives
 * Application and Activity lifecycle events forwarded from the host, and performs the channel
 * features: init, login, logout, role submission, payment, exit and identity checks. Most outcomes
 * come back through the callback interfaces, but logout and exit results reach only listeners
 * registered beforehand.
 */
package com.ixvelio.gamble.proxy.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.ixvelio.gamble.proxy.beans.GamePayParams;
import com.ixvelio.gamble.proxy.beans.GameRoleInfo;
import com.ixvelio.gamble.proxy.callbacks.IExitListener;
import com.ixvelio.gamble.proxy.callbacks.IIdentificationListener;
import com.ixvelio.gamble.proxy.callbacks.IInitListener;
import com.ixvelio.gamble.proxy.callbacks.ILoginListener;
import com.ixvelio.gamble.proxy.callbacks.ILogoutListener;
import com.ixvelio.gamble.proxy.callbacks.IPayListener;
import com.ixvelio.gamble.proxy.callbacks.ISubmitRoleInfoListener;

public interface IChannelInfo {
    /**
     * 渠道号
     */
    int getChannelID();

    /**
     * 渠道名称
     */
    String getChannelName();
    /**
     * 渠道版本
     */
    String getChannelVersion();

    /**
     * Application生命周期
     */
    void onApplicationAttachBaseContext(Application application, Context base);

    void onApplicationCreate(Application application);

    void onApplicationConfigurationChanged(Application application, Configuration newConfig);

    void onApplicationTerminate(Application application);

    /**
     * Activity生命周期
     */
    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onRestart();

    void onDestroy();

    void onBackPressed();

    /**
     * Permission, result, intent and configuration hooks carry the same arguments as the Activity
     * callbacks they mirror, minus the Activity itself.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent data);

    void onConfigurationChanged(Configuration newConfig);

    void onWindowFocusChanged(boolean hasFocus);

    /**
     * 渠道功能
     */
    void init(Activity activity, IInitListener iInitListener);

    void login(Activity activity, ILoginListener iLoginListener);

    /**
     * logout takes no listener, so its result can only reach a listener supplied here beforehand;
     * getLogoutListener reads it back.
     */
    void addLogoutListener(ILogoutListener iLogoutListener);

    ILogoutListener getLogoutListener();

    void logout(Activity activity);

    void submitRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, ISubmitRoleInfoListener iSubmitRoleInfoListener);

    void pay(Activity activity, GamePayParams gamePayParams, IPayListener iPayListener);

    /**
     * exit takes no listener either, so register an IExitListener here before calling exit.
     */
    void addExitListener(IExitListener iExitListener);

    void exit(Activity activity);

    /**
     * Two identity-check variants: one without a callback and one that reports through
     * IIdentificationListener.
     */
    void doIdentify();

    void doIdentify(IIdentificationListener iIdentificationListener);
}
