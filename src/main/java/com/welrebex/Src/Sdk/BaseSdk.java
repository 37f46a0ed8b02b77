package com.welrebex.Src.Sdk;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.welrebex.Src.Data.DialogButtonData;

import com.welrebex.Src.Interface.BiCallBack;
import com.welrebex.Src.Sdk.Enum.SdkEvent;
import com.welrebex.Src.Util.Util;

import java.util.UUID;

/**
 * Base of the channel SDKs. The channels' own sign-in and billing SDKs are not named in the code:
 * what stands in for them is a device sign-in whose user id is kept in SharedPreferences under the
 * channel's name, and no billing (every pay answers unpaid).
 */
public abstract class BaseSdk implements SdkInterface {
    protected Activity activity = null;
    protected BiCallBack<SdkEvent, String> otherSdkActivityCallBack = null;

    @Override
    public void onCreate(Bundle savedInstanceState, Activity activity, BiCallBack<SdkEvent, String> otherSdkActivityCallBack) {
        this.activity = activity;
        this.otherSdkActivityCallBack = otherSdkActivityCallBack;
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String [] permissions, int [] grantResults) {
    }

    @Override
    public void init() {
        otherSdkActivityCallBack.accept(SdkEvent.InitSuccess, null);
    }

    @Override
    public void login() {
        SharedPreferences preferences = activity.getSharedPreferences(getClass().getSimpleName(), Context.MODE_PRIVATE);
        String userId = preferences.getString("userId", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            preferences.edit().putString("userId", userId).apply();
        }
        otherSdkActivityCallBack.accept(SdkEvent.LoginSuccess, userId);
    }

    @Override
    public void pay(String description, String productId, String productName, String productDesc, Integer money, Integer balance, String chacter_id, String chacter_name, String sid, String sname, Integer lv, String extra, String server_notify_url, String client_notify_url) {
        otherSdkActivityCallBack.accept(SdkEvent.PayFail, productId);
    }

    @Override
    public void report(Integer eventType, String roleId, String roleName, String serverId, String serverName, String extra) {
        Log.d(getClass().getSimpleName(), "report " + eventType + ": " + roleId + " " + roleName + " " + serverId + " " + serverName + " " + extra);
    }

    @Override
    public void exit() {
        Util.dialog(activity, "退出游戏", "确定要退出游戏吗？", true, new DialogButtonData("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                otherSdkActivityCallBack.accept(SdkEvent.Exit, null);
            }
        }), new DialogButtonData("取消", null), null);
    }
}
