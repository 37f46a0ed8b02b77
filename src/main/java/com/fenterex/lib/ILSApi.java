/*
 * Declares the SDK entry points for a host game: setup, login and logout, payment, action logging
 * and data reporting. It also declares hooks the host forwards from its Activity lifecycle,
 * permission results and activity results. addCallback registers the LSListener whose methods
 * report init, login, logout, exit and payment outcomes.
 */
package com.fenterex.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fenterex.lib.bean.LSLogActionData;
import com.fenterex.lib.model.order.LSOrder;

import org.json.JSONObject;

public interface ILSApi {

    /**
     * Deprecated in favor of init(Activity).
     */
    @Deprecated
    void init(Context context);

    void init(Activity activity);

    void addCallback(LSListener listener);

    void login(Context context);

    /**
     * 是否已经登陆
     */
    boolean isLogin(Context context);

    /**
     * 请求退出登陆
     */
    void logout(Context context);

    /**
     * Meant to be called from the host Activity's matching callback.
     */
    void onNewIntent(Intent intent);

    void onDestroy();

    void onStop();

    void onStart();

    void onPause();

    void onRestart();
    /**
     * 退出应用
     */
    void exit(Context context);
    /**
     * 申请动态权限回调
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    /**
     * 支付请求
     */
    void pay(Context context,LSOrder order);

    void setContext(Context context);

    /**
     * 玩家行为日志
     */
    void logAction(Context context, LSLogActionData logActionData);

    void reportData(JSONObject obj);

    void onResume();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
