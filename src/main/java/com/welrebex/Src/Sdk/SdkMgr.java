/*
 * Gives the game one entry point to a platform SDK. getInstance lazily creates the single instance
 * and chooses the concrete SDK from Configure.SDK_TYPE. Every other method passes its arguments
 * unchanged to that SDK, covering init, login, payment, event reporting, exit and the Activity
 * lifecycle. Lifecycle callbacks reach the SDK only if the caller forwards them here.
 */
package com.welrebex.Src.Sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.welrebex.Src.Configure;
import com.welrebex.Src.Interface.BiCallBack;
import com.welrebex.Src.Sdk.Enum.SdkEvent;
import com.welrebex.Src.Sdk.Mt.MtSdk;
import com.welrebex.Src.Sdk.My.MySdk;

public class SdkMgr {
    public static String TAG = "SdkMgr";
    private static SdkMgr inst = null;
    /**
     * Chosen once in getInstance; if SDK_TYPE matches neither case it stays null, and every
     * forwarding call fails with a NullPointerException.
     */
    private BaseSdk sdk = null;

    /**
     * Later calls return the same instance and never read SDK_TYPE again.
     */
    public static SdkMgr getInstance() {
        if (inst == null) {
            inst = new SdkMgr();
            switch (Configure.SDK_TYPE) {
            case Mt:
                inst.sdk = new MtSdk();
                break;
            case My:
                inst.sdk = new MySdk();
                break;
            }
        }
        return inst;
    }

    /**
     * 游戏初始化
     */
    public void init() {
        sdk.init();
    }

    /**
     * 登录接口
     */
    public void login() {
        sdk.login();
    }

    /**
     * 支付接口
     * 
     * @param description：配置支付充值成功以后会收到该描述,不用的String，可以是任意值
     * @param productId：充值项目id
     * @param productName：充值项目名
     * @param productDesc：充值项目描述
     * @param money：充值额度， 单位：分
     * @param balance：充值所获得的虚拟币， 与money对应
     * @param roleId：角色ID
     * @param roleName：角色昵称
     * @param server：服务器ID
     * @param serverName：服务器名信息
     * @param level：游戏角色等级
     * @param extra：透传参数
     * @param notifyUrl：服务端支付结果通知地址
     * @param callbackUrl：客户端支付结果回调地址
     */
    public void pay(String description, String productId, String productName,
            String productDesc, Integer money, Integer balance,
            String roleId, String roleName, String server,
            String serverName, Integer level, String extra,
            String notifyUrl, String callbackUrl) {
        // Arguments go through by position in the documented order; since several are Strings,
        // reordering them here would swap values without any compile error.
        sdk.pay(description, productId, productName, productDesc, money, balance, roleId, roleName, server, serverName, level, extra, notifyUrl, callbackUrl);
    }

    /**
     * 数据上传接口
     * 
     * @param eventType：事件类型
     * @param roleId：角色id
     * @param roleName：角色昵称
     * @param server：服务器id
     * @param serverName：服务器名
     * @param extra：等级
     */
    public void report(Integer eventType, String roleId,
            String roleName, String server, String serverName, String extra) {
        sdk.report(eventType, roleId, roleName, server, serverName, extra);
    }

    /**
     * 游戏退出接口
     */
    public void exit() {
        sdk.exit();
    }

    public void onCreate(Bundle savedInstanceState, Activity activity, BiCallBack<SdkEvent, String> otherSdkActivityCallBack) {
        // Hands the SDK the Activity and a callback through which it can report SdkEvent values
        // with a String payload to the game.
        sdk.onCreate(savedInstanceState, activity, otherSdkActivityCallBack);
    }

    public void onRestart() {
        sdk.onRestart();
    }

    public void onStart() {
        sdk.onStart();
    }

    public void onResume() {
        sdk.onResume();
    }

    public void onPause() {
        sdk.onPause();
    }

    public void onStop() {
        sdk.onStop();
    }

    public void onDestroy() {
        sdk.onDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes and data pass through untouched, so the SDK sees exactly what the Activity
        // received.
        sdk.onActivityResult(requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        sdk.onNewIntent(intent);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        sdk.onConfigurationChanged(newConfig);
    }

    public void onRequestPermissionsResult(int requestCode, String [] permissions, int [] grantResults) {
        sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
