package com.welrebex.Src.Sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.welrebex.Src.Interface.BiCallBack;
import com.welrebex.Src.Sdk.Enum.SdkEvent;

/**
 * Contract each channel SDK implements. SdkMgr forwards every call to one implementation
 * unchanged.
 */
public interface SdkInterface {
    /**
     * 游戏初始化
     */
    public void init();
    /**
     * 登录接口
     */
    public void login();
    /**
     * 支付接口
     * @param description：配置支付充值成功以后会收到该描述,不用的String，可以是任意值
     * @param productId：充值项目id
     * @param productName：充值项目名
     * @param productDesc：充值项目描述
     * @param money：充值额度， 单位：分
     * @param balance：充值所获得的虚拟币， 与money对应
     * @param chacter_id：角色ID
     * @param chacter_name：角色昵称
     * @param sid：服务器ID
     * @param sname：服务器名信息
     * @param lv：游戏角色等级
     * @param extra：透传参数
     * @param server_notify_url 充值结果通知游戏服务器的回调地址
     * @param client_notify_url 回调游戏客户端地址
    */
    public void pay(String description, String productId, String productName, String productDesc, Integer money, Integer balance, String chacter_id, String chacter_name, String sid, String sname, Integer lv, String extra, String server_notify_url, String client_notify_url);
    /**
     * 数据上传接口
     * 
     * @param eventType：事件类型
     * @param roleId：角色id
     * @param roleName：角色昵称
     * @param serverId：服务器id
     * @param serverName：服务器名
     * @param extra：等级
     */
	public void report(Integer eventType, String roleId, String roleName, String serverId, String serverName, String extra);
    /**
     * 游戏退出接口
     */
    public void exit();

    /**
     * The callback lets the SDK report events back to the game with a string payload.
     */
    public void onCreate(Bundle savedInstanceState, Activity activity, BiCallBack<SdkEvent, String> otherSdkActivityCallBack);

    /**
     * The lifecycle methods below mirror Activity callbacks and should be called from the matching
     * Activity method.
     */
    public void onRestart();

    public void onStart();

    public void onResume();

    public void onPause();

    public void onStop();

    public void onDestroy();

    public void onActivityResult(int requestCode, int resultCode, Intent data);

    public void onNewIntent(Intent intent);

    public void onConfigurationChanged(Configuration newConfig);

    public void onRequestPermissionsResult(int requestCode, String [] permissions, int [] grantResults);
}
