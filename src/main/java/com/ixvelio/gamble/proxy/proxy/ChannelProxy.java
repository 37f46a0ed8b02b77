/*
 * Bridges a game to a distribution channel's SDK. Activity lifecycle calls are forwarded to
 * abstract proxy hooks, and init, login, role submission, payment, logout and exit are wrapped in
 * this class's own server calls before or after handing off to the channel subclass. init must run
 * first: it fetches a maintenance notice, then the server init result, and only then calls
 * proxyInit and sets hasInit. login needs hasInit, and submitRoleInfo, pay, logout and doIdentify
 * return early until a server login has set hasLogin and userID. The first role submission after
 * login also starts a repeating alarm broadcast, which logout cancels.
 */
package com.ixvelio.gamble.proxy.proxy;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.ixvelio.gamble.proxy.beans.DownTimeResult;
import com.ixvelio.gamble.proxy.beans.GamePayParams;
import com.ixvelio.gamble.proxy.beans.GameRoleInfo;
import com.ixvelio.gamble.proxy.beans.InitResult;
import com.ixvelio.gamble.proxy.beans.LoginResult;
import com.ixvelio.gamble.proxy.beans.OrderCreateResult;
import com.ixvelio.gamble.proxy.beans.ResponseBean;
import com.ixvelio.gamble.proxy.callbacks.IConnectionListener;
import com.ixvelio.gamble.proxy.callbacks.IExitListener;
import com.ixvelio.gamble.proxy.callbacks.IIdentificationListener;
import com.ixvelio.gamble.proxy.callbacks.IInitListener;
import com.ixvelio.gamble.proxy.callbacks.ILoginListener;
import com.ixvelio.gamble.proxy.callbacks.ILogoutListener;
import com.ixvelio.gamble.proxy.callbacks.IPayListener;
import com.ixvelio.gamble.proxy.callbacks.ISubmitRoleInfoListener;
import com.ixvelio.gamble.proxy.impl.IChannelInfo;
import com.ixvelio.gamble.proxy.utils.ConfigReaderUtil;
import com.ixvelio.gamble.proxy.utils.GSONUtil;
import com.ixvelio.gamble.proxy.utils.HttpRequestUtil;
import com.ixvelio.gamble.proxy.utils.LogUtil;
import com.ixvelio.gamble.proxy.utils.NetworkUtil;
import com.ixvelio.gamble.proxy.utils.PhoneInfoUtil;
import com.ixvelio.gamble.proxy.utils.ThreadPoolUtil;
import com.ixvelio.gamble.proxy.utils.ToastUtil2;
import com.ixvelio.gamble.proxy.utils.UpdateAPKUtil;
import com.ixvelio.gamble.proxy.views.GambleDialog;
import com.ixvelio.gamble.proxy.views.GambleNoticeDialog;
import com.ixvelio.gamble.proxy.views.TradeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Base class that a channel integration extends: the public IChannelInfo methods carry the shared
 * flow and session state, and the protected abstract proxy methods at the bottom are where
 * channel-specific work goes.
 */
public abstract class ChannelProxy implements IChannelInfo {
    /**
     * Action set on the alarm intent both when it is registered and when it is cancelled; the two
     * must match or stopDetecting would not find the pending broadcast.
     */
    public static final String GAMBLE_DETECTION_ACTION = "gamble_detection";
    /**
     * Repeat period of the role-info alarm; it is multiplied by 1000 when registered, so 60 gives
     * 60000 ms.
     */
    private static final int DETECTION_INTERVAL_SECS = 60;
    /**
     * Activity given to init; later dialogs, toasts, the notice screen and stopDetecting's intent
     * all use it, so it is null until init runs.
     */
    private Activity mActivity;
    /**
     * Fetched on the first submitRoleInfo; stopDetecting only touches it when detecting is true,
     * which means it was already set.
     */
    private AlarmManager manager;
    /**
     * Set by the subclass through setHasIdentify; when true, login skips proxyDoIdentify, and
     * logout resets it to false.
     */
    private boolean hasIdentify =false;
    /**
     * True while the repeating alarm is registered; it prevents registering the alarm twice and
     * prevents cancelling when none exists.
     */
    private boolean detecting =false;
    /**
     * Set once the server init result has is_red_packet equal to "1"; it is never reset here, and
     * subclasses read it through isRedBagMode.
     */
    private boolean isRedBagMode = false;
    /**
     * hasInit becomes true only on the init path without an update URL; hasLogin becomes true
     * after a server login with code 0 and false again on logout.
     */
    private boolean hasInit, hasLogin;
    private boolean hasNotice = false;

    /**
     * Server-side user ID from the login response; sent as user_id on role and pay requests and in
     * the alarm extras.
     */
    private String userID;
    /**
     * Notice fields from the login response, passed as the Content, CodeUrl and WXUrl extras each
     * time showNoticeDialog runs; logout sets them to empty strings.
     */
    private String notice_content,notice_wx_ewm,notice_wx_url;
    /**
     * Role levels at which the notice is shown again on a level submission; null when the login
     * notice had no data, and null again after logout.
     */
    private ArrayList<Integer> notice_level_list;

    /**
     * Filled by the notice request's callback; the retry loop stops on the first non-null value.
     */
    private DownTimeResult mDownTimeData;
    /**
     * Filled by the init request's callback; login refuses to run while it is null.
     */
    private InitResult mInitResult;
    private IExitListener mExitListener;
    private ILogoutListener mLogoutListener;

    /**
     * Application-level callbacks only log; unlike the activity callbacks below, they have no
     * proxy hook, so a subclass that needs them must override these methods.
     */
    @Override
    public void onApplicationAttachBaseContext(Application application, Context base) {
        LogUtil.i("Gamble_Life","onApplicationAttachBaseContext");
    }

    @Override
    public void onApplicationCreate(Application application) {
        LogUtil.i("Gamble_Life","onApplicationCreate");
    }

    @Override
    public void onApplicationConfigurationChanged(Application application,Configuration newConfig) {
        LogUtil.i("Gamble_Life","onApplicationConfigurationChanged");
    }

    @Override
    public void onApplicationTerminate(Application application) {
        LogUtil.i("Gamble_Life","onApplicationTerminate");
    }

    /**
     * Each activity callback logs under Gamble_Life and then forwards its arguments unchanged to
     * the matching abstract proxy hook.
     */
    @Override
    public void onStart() {
        LogUtil.i("Gamble_Life","onStart");
        proxyOnStart();
    }

    @Override
    public void onResume() {
        LogUtil.i("Gamble_Life","onResume");
        proxyOnResume();
    }

    @Override
    public void onPause() {
        LogUtil.i("Gamble_Life","onPause");
        proxyOnPause();
    }

    @Override
    public void onStop() {
        LogUtil.i("Gamble_Life","onStop");
        proxyOnStop();
    }

    @Override
    public void onRestart() {
        LogUtil.i("Gamble_Life","onRestart");
        proxyOnRestart();
    }

    @Override
    public void onDestroy() {
        LogUtil.i("Gamble_Life","onDestroy");
        proxyOnDestroy();
    }

    /**
     * If the channel hook returns false, meaning it did not handle back, the shared exit flow runs
     * with the init activity and may show the confirm dialog.
     */
    @Override
    public void onBackPressed() {
        LogUtil.i("Gamble_Life","onBackPressed");
        if (!proxyOnBackPressed()){
            exit(mActivity);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults) {
        LogUtil.i("Gamble_Life","onRequestPermissionsResult");
        proxyOnRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data) {
        LogUtil.i("Gamble_Life","onActivityResult");
        proxyOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent data) {
        LogUtil.i("Gamble_Life","onNewIntent");
        proxyOnNewIntent(data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LogUtil.i("Gamble_Life","onConfigurationChanged");
        proxyOnConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        LogUtil.i("Gamble_Life","onWindowFocusChanged");
        proxyOnWindowFocusChanged(hasFocus);
    }

    /**
     * Stores the activity first, because connectServer and every later dialog need it.
     */
    @Override
    public void init(Activity activity, final IInitListener iInitListener) {
        LogUtil.i("Gamble_Life","init");
        mActivity = activity;
        connectServer(iInitListener);
    }

    private void connectServer(final IInitListener iInitListener) {
        // With no network the caller fails at once, on the calling thread, and no background work
        // starts.
        if (!NetworkUtil.isNetworkConnected(mActivity)) {
            ToastUtil2.showLongToast(mActivity,"无法连接到网络!请打开任意网络连接方式后重启游戏!");
            iInitListener.onFail("无法连接到网络!请打开任意网络连接方式后重启游戏!");
            return;
        }
        // Both request loops run inside this worker, so the UI thread is never held; results go
        // back through runOnUiThread.
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                //同步请求维护公告,最多重试5次
                for (int i=0;i< 5;i++){
                    // The check below reads mDownTimeData right after this call, so the loop only
                    // sees a result if the callback has run by the time get2 returns.
                    HttpRequestUtil.get2(mActivity, "https://api.proxy-server.example/yisdk/notice.json", null, DownTimeResult.class, new IConnectionListener() {
                        @Override
                        public <T extends ResponseBean> void onSuccess(T bean) {
                            LogUtil.e("Gamble_Net",bean.toString());
                            mDownTimeData = (DownTimeResult) bean;
                        }

                        @Override
                        public void onFail(String msg) {
                            LogUtil.e("Gamble_Net","SDK发起网络请求失败: "+msg);
                        }
                    });
                    // Only a non-null result ends the loop early; after five failed tries
                    // mDownTimeData is still null.
                    if (mDownTimeData!=null){
                        break;
                    }
                    LogUtil.e("Gamble_Common","第 "+(i+1)+" 次连接服务器失败!");
                }
                // A missing notice response is reported as maintenance, and init stops here.
                if (mDownTimeData == null) {
                    ThreadPoolUtil.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil2.showLongToast(mActivity,"服务器维护中!请稍后再重启游戏!");
                            iInitListener.onFail("服务器维护中!请稍后再重启游戏!");
                        }
                    });
                    return;
                }
                //有公告内容时只显示公告,不再继续初始化
                if (!TextUtils.isEmpty(mDownTimeData.getContent())) {
                    ThreadPoolUtil.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new GambleDialog(mActivity).BuildTips("公告", mDownTimeData.getContent(),"确认",true,null).show();
                        }
                    });
                    return;
                }
                //同步请求初始化,最多重试5次
                for (int i=0;i< 5;i++){
                    // A fresh map is built on each try, because addChannelInfo writes into the map
                    // it receives.
                    Map<String,String> map = new HashMap<>();
                    map.put("ct","init");
                    map.put("ac","index");
                    HttpRequestUtil.post(mActivity, "https://api.proxy-server.example/",addChannelInfo(map), InitResult.class, new IConnectionListener() {
                        @Override
                        public <T extends ResponseBean> void onSuccess(T bean) {
                            mInitResult = (InitResult) bean;
                        }
                        @Override
                        public void onFail(String msg) {
                            LogUtil.e("Gamble_Net","SDK发起网络请求失败: "+msg);
                        }
                    });
                    // Retries both on no response and on a non-zero code; for example, code 0 on
                    // the second try ends the loop after one logged failure.
                    if (mInitResult!=null&&mInitResult.getCode()==0){
                        break;
                    }
                    LogUtil.e("Gamble_Common","第 "+(i+1)+" 次初始化融合SDK失败!");
                }
                ThreadPoolUtil.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Repeats the loop's check, because after five tries mInitResult may be
                        // null or may hold a non-zero code.
                        if (mInitResult!=null&&mInitResult.getCode()==0) {
                            // An update URL leads to the download dialog instead of init; the file
                            // name joins Gamble_PackageID and the version, so 1001 and 3 give
                            // 1001-3.apk. hasInit stays false and iInitListener is not called.
                            if (!TextUtils.isEmpty(mInitResult.getInit_game_update())) {
                                LogUtil.e("Gamble_Common","download: "+mInitResult);
                                new UpdateAPKUtil(mActivity).showUpdateDialog(mInitResult.getInit_game_update(), ConfigReaderUtil.getSDKParam("Gamble_PackageID")+"-"+mInitResult.getInit_game_update_version()+".apk", mInitResult.getInit_game_update_content(),mExitListener);
                            } else {
                                // Set before the channel init runs, so login is allowed even if
                                // proxyInit later fails.
                                hasInit = true;
                                // The JSON handed to the caller on success; it holds gamble_H5_URL
                                // only when the server sent one and is otherwise an empty object.
                                final JSONObject initSuccessParams = new JSONObject();
                                try {
                                    if (!TextUtils.isEmpty(mInitResult.getH5_url())) {
                                        initSuccessParams.put("gamble_H5_URL", mInitResult.getH5_url());
                                    }
                                } catch (Exception e) {
                                    LogUtil.exception(e);
                                }
                                // Only the exact string "1" turns on red packet mode; both
                                // branches pass the same kind of wrapper to proxyInit.
                                if (!TextUtils.isEmpty(mInitResult.getIs_red_packet())&&mInitResult.getIs_red_packet().equals("1")) {
                                    isRedBagMode = true;
                                    proxyInit(mActivity, new IInitListener() {
                                        @Override
                                        public void onSuccess(String paramsJson) {
                                            LogUtil.e("Gamble_Common","渠道初始化成功返回的信息: "+initSuccessParams.toString());
                                            iInitListener.onSuccess(initSuccessParams.toString());
                                        }
                                        @Override
                                        public void onFail(String msg) {
                                            iInitListener.onFail(msg);
                                        }
                                    });
                                } else {
                                    proxyInit(mActivity, new IInitListener() {
                                        @Override
                                        public void onSuccess(String paramsJson) {
                                            LogUtil.e("Gamble_Common","渠道初始化成功返回的信息: "+initSuccessParams.toString());
                                            iInitListener.onSuccess(initSuccessParams.toString());
                                        }
                                        @Override
                                        public void onFail(String msg) {
                                            iInitListener.onFail(msg);
                                        }
                                    });
                                }
                            }
                        } else {
                            // Having no successful init result after five tries is reported to the
                            // caller as maintenance.
                            ToastUtil2.showLongToast(mActivity, "服务器维护中!请稍后再重启游戏!");
                            iInitListener.onFail("服务器维护中!请稍后再重启游戏!");
                        }
                    }
                });
            }
        });
    }

    @Override
    public void login(final Activity activity, final ILoginListener iLoginListener) {
        LogUtil.i("Gamble_Life","login");
        // Both conditions are checked because the update path sets mInitResult but leaves hasInit
        // false.
        if (!hasInit||mInitResult==null) {
            ToastUtil2.showToast(activity, "初始化失败!请检查网络状况,稍后再重启游戏!");
            iLoginListener.onFail("初始化失败!请检查网络状况,稍后再重启游戏!");
            return;
        }
        // Login has two stages: the channel logs the user in first, then its result JSON is sent
        // as data to the server's user/login action.
        proxyLogin(activity, new ILoginListener() {
            @Override
            public void onSuccess(final String mContentJson) {
                LogUtil.e("Gamble_Common","渠道登录验证成功");
                Map<String, String> map = new HashMap<>();
                map.put("data",mContentJson);
                map.put("ct","user");
                map.put("ac","login");
                HttpRequestUtil.postAsync(activity, "https://api.proxy-server.example/", addChannelInfo(map), LoginResult.class, new IConnectionListener() {
                    @Override
                    public <T extends ResponseBean> void onSuccess(T bean) {
                        final LoginResult loginResult = (LoginResult) bean;
                        // Only code 0 opens the session; hasLogin and userID are set before the
                        // notice and identification steps.
                        if (loginResult.getCode()==0) {
                            hasLogin = true;
                            userID = loginResult.getUser_id();
                            // A login notice is shown right away, and its fields are kept so that
                            // later level submissions can show it again.
                            if (loginResult.getInit_notice()!=null){
                                hasNotice = true;
                                notice_content = loginResult.getInit_notice().getContent();
                                notice_wx_ewm = loginResult.getInit_notice().getWx_ewm();
                                notice_wx_url = loginResult.getInit_notice().getWx_url();
                                showNoticeDialog();
                                if (!TextUtils.isEmpty(loginResult.getInit_notice().getData())){
                                    try {
                                        notice_level_list = new ArrayList<>();
                                        // The data string is parsed as a list of maps, and each lv
                                        // value is read as a Double and then cut to int, so lv
                                        // 30.0 becomes 30. An entry that fails stops the loop, but
                                        // levels already added are kept.
                                        for (Map map : (ArrayList<Map>) GSONUtil.convertToModel(loginResult.getInit_notice().getData(),ArrayList.class)){
                                            notice_level_list.add((int)(double)map.get("lv"));
                                        }
                                    } catch (Exception e) {
                                        LogUtil.e("Gamble_Common","获取notice等级列表失败: "+e.toString());
                                    }
                                }
                            }
                            LogUtil.e("Gamble_Common","渠道是否已实名认证: "+hasIdentify);
                            // If the channel has marked the user as identified, success is
                            // reported directly; otherwise the result waits for proxyDoIdentify
                            // and is posted to the UI thread before reaching the caller.
                            if (hasIdentify) {
                                iLoginListener.onSuccess(GSONUtil.convertToString(loginResult));
                            } else {
                                proxyDoIdentify(new IIdentificationListener() {
                                    @Override
                                    public void onSuccess(String message) {
                                        ThreadPoolUtil.getInstance().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                iLoginListener.onSuccess(GSONUtil.convertToString(loginResult));
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFail(String message) {
                                        ThreadPoolUtil.getInstance().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                iLoginListener.onFail("实名认证失败!");
                                            }
                                        });
                                    }
                                });
                            }
                        } else {
                            // The caller is failed first; for code 10011 a dialog with the server
                            // message also appears, and confirming it logs the channel user out
                            // through proxyLogout.
                            iLoginListener.onFail("SDK登录验证失败: "+ loginResult.getMsg());
                            if (loginResult.getCode() ==10011){
                                new GambleDialog(mActivity).BuildTips("登录失败", loginResult.getMsg(), "确定", false, new GambleDialog.GambleDialogListener() {
                                    @Override
                                    public void ensure() {
                                        proxyLogout(mActivity);
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                }).show();
                            }
                        }
                    }
                    @Override
                    public void onFail(String msg) {
                        LogUtil.e("Gamble_Net","SDK发起网络请求失败: "+msg);
                        iLoginListener.onFail("SDK发起网络请求失败: "+msg);
                    }
                });
            }
            @Override
            public void onFail(String msg) {
                LogUtil.e("Gamble_Common","渠道登录验证失败: "+msg);
                iLoginListener.onFail(msg);
            }
        });
    }

    /**
     * Opens the notice screen as a new activity from mActivity with the stored fields; it is
     * started, not awaited.
     */
    private void showNoticeDialog() {
        Intent intent = new Intent(mActivity, GambleNoticeDialog.class);
        intent.putExtra("Content", notice_content);
        intent.putExtra("CodeUrl", notice_wx_ewm);
        intent.putExtra("WXUrl", notice_wx_url);
        mActivity.startActivity(intent);
    }

    @Override
    public void addLogoutListener(ILogoutListener mLogoutListener) {
        this.mLogoutListener = mLogoutListener;
    }

    /**
     * Each call returns a new wrapper that clears session state, notifies the listener from
     * addLogoutListener and then cancels the alarm; mLogoutListener has to be registered before
     * the wrapper fires.
     */
    @Override
    public ILogoutListener getLogoutListener() {
        return new ILogoutListener() {
            @Override
            public void onLogout(Boolean isLogout) {
                hasLogin = false;
                hasIdentify = false;
                hasNotice = false;
                notice_content ="";
                notice_wx_ewm ="";
                notice_wx_url ="";
                notice_level_list =null;
                mLogoutListener.onLogout(isLogout);
                stopDetecting();
            }
        };
    }

    @Override
    public void logout(Activity activity) {
        LogUtil.i("Gamble_Life","logout");
        // Ignored when not logged in; it clears the same state as the getLogoutListener wrapper
        // but hands off to proxyLogout without calling mLogoutListener itself.
        if (!hasLogin) {
            LogUtil.e("Gamble_Common", "请先完成登录再进行其它操作!");
            return;
        }
        hasLogin = false;
        hasIdentify = false;
        hasNotice = false;
        notice_content ="";
        notice_wx_ewm ="";
        notice_wx_url ="";
        notice_level_list =null;
        stopDetecting();
        proxyLogout(activity);
    }

    /**
     * Rebuilds an intent with the same component, action and request code 1 as in submitRoleInfo;
     * extras are not part of PendingIntent matching, so this finds the registered broadcast and
     * cancel removes the alarm.
     */
    private void stopDetecting(){
        if (detecting){
            LogUtil.e("Gamble_Common","detecting cancel");
            detecting =false;
            Intent intent = new Intent(mActivity, DetectionReceiver.class);
            intent.setAction(GAMBLE_DETECTION_ACTION);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(mActivity, 1, intent,PendingIntent.FLAG_UPDATE_CURRENT);
            manager.cancel(pendingIntent);
        }
    }

    @Override
    public void submitRoleInfo(final Activity activity, final GameRoleInfo gameRoleInfo, final ISubmitRoleInfoListener iSubmitRoleInfoListener) {
        LogUtil.i("Gamble_Life","submitRoleInfo");
        // Without a login the call returns silently, and the listener is never called.
        if (!hasLogin) {
            LogUtil.e("Gamble_Common", "请先完成登录再进行其它操作!");
            return;
        }
        //首次提交角色信息时启动定时广播,周期性上报角色信息
        if (!detecting){
            if (manager == null){
                manager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
            }
            LogUtil.e("Gamble_Common","detecting");
            detecting = true;
            Intent intent = new Intent(activity, DetectionReceiver.class);
            intent.putExtra("role_id", gameRoleInfo.getRoleId());
            intent.putExtra("role_name", gameRoleInfo.getRoleName());
            intent.putExtra("role_level", String.valueOf(gameRoleInfo.getRoleLevel()));
            intent.putExtra("server_id", String.valueOf(gameRoleInfo.getServerId()));
            intent.putExtra("server_name", gameRoleInfo.getServerName());
            intent.putExtra("vip_level", String.valueOf(gameRoleInfo.getVip()));
            intent.putExtra("balance", String.valueOf(gameRoleInfo.getBalance()));
            intent.putExtra("guild_name", gameRoleInfo.getPartyName());
            intent.putExtra("guild_id", String.valueOf(gameRoleInfo.getPartyId()));
            // The alarm always reports fighting as "0"; the server request below sends a fixed
            // text value instead.
            intent.putExtra("fighting", "0");
            intent.putExtra("time_stamp", String.valueOf(System.currentTimeMillis()));
            intent.putExtra("user_id", userID);
            intent.putExtra("channelName", getChannelName());
            intent.putExtra("channelId", String.valueOf(getChannelID()));
            intent.putExtra("channelVersion", getChannelVersion());
            intent.setAction(GAMBLE_DETECTION_ACTION);
            // The first broadcast fires immediately and then every 60000 ms; RTC does not wake a
            // sleeping device.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 1, intent,PendingIntent.FLAG_UPDATE_CURRENT);
            manager.setRepeating(AlarmManager.RTC, System.currentTimeMillis(), 1000 * DETECTION_INTERVAL_SECS, pendingIntent);
        }
        // Types 2, 3 and 4 go to the server as the role add, login and level actions and reach the
        // channel only on code 0; any other type goes straight to proxySubmitRoleInfo, and the
        // listener is not called.
        switch (gameRoleInfo.getSubmitType()){
            case 2:
            case 3:
            case 4:
                Map<String,String> map = new HashMap<>();
                if (gameRoleInfo.getSubmitType()== 2){
                    map.put("ct","role");
                    map.put("ac","add");
                }else if (gameRoleInfo.getSubmitType()== 3){
                    map.put("ct","role");
                    map.put("ac","login");
                } else if (gameRoleInfo.getSubmitType()== 4){
                    map.put("ct","role");
                    map.put("ac","level");
                    // On a level submission whose level is in the login notice data, the notice
                    // screen is opened again.
                    if (notice_level_list!=null&&notice_level_list.contains(gameRoleInfo.getRoleLevel())){
                        showNoticeDialog();
                    }
                }
                map.put("user_id",userID);
                map.put("role_id",gameRoleInfo.getRoleId());
                map.put("role_name",gameRoleInfo.getRoleName());
                map.put("role_level",String.valueOf(gameRoleInfo.getRoleLevel()));
                map.put("server_id",String.valueOf(gameRoleInfo.getServerId()));
                map.put("server_name",gameRoleInfo.getServerName());
                map.put("vip_level",String.valueOf(gameRoleInfo.getVip()));
                map.put("balance",String.valueOf(gameRoleInfo.getBalance()));
                map.put("guild_name",gameRoleInfo.getPartyName());
                map.put("guild_id",String.valueOf(gameRoleInfo.getPartyId()));
                map.put("fighting","无");
                HttpRequestUtil.postAsync(activity, "https://api.proxy-server.example/", addChannelInfo(map), ResponseBean.class, new IConnectionListener() {
                    @Override
                    public <T extends ResponseBean> void onSuccess(T bean) {
                        // The caller hears of success before the channel receives the role data.
                        if (bean.getCode()==0){
                            iSubmitRoleInfoListener.onSuccess();
                            LogUtil.i("Gamble_Life","Submit role info to proxy");
                            proxySubmitRoleInfo(activity,gameRoleInfo);
                        } else {
                            iSubmitRoleInfoListener.onFail("提交角色信息失败: "+bean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        LogUtil.e("Gamble_Net","SDK发起网络请求失败: "+msg);
                        iSubmitRoleInfoListener.onFail("SDK发起网络请求失败: "+msg);
                    }
                });
                break;
            default:
                LogUtil.i("Gamble_Life","Submit role info to proxy");
                proxySubmitRoleInfo(activity,gameRoleInfo);
                break;
        }
    }

    @Override
    public void pay(final Activity activity, final GamePayParams gamePayParams, final IPayListener iPayListener) {
        LogUtil.i("Gamble_Life","pay");
        // Without a login the call returns silently, and iPayListener is never called.
        if (!hasLogin) {
            LogUtil.e("Gamble_Common", "请先完成登录再进行其它操作!");
            return;
        }
        Map<String, String> map = new HashMap<>();
        // Channel-specific order fields are turned into one JSON string under ext; the product ID
        // is sent twice, as productId and cp_product_id, and age is fixed at "0".
        map.put("ext", GSONUtil.convertToString(getChannelOrderSpecialParam(gamePayParams)));
        map.put("user_id",userID);
        map.put("server_id", String.valueOf(gamePayParams.getServerId()));
        map.put("server_name", gamePayParams.getServerName());
        map.put("role_id", gamePayParams.getRoleId());
        map.put("role_name", gamePayParams.getRoleName());
        map.put("role_level", String.valueOf(gamePayParams.getRoleLevel()));
        map.put("amount", String.valueOf(gamePayParams.getTotalPrice()));
        map.put("notify_url", gamePayParams.getCallBackUrl());
        map.put("callback_info", gamePayParams.getExtension());
        map.put("productId", gamePayParams.getProductId());
        map.put("productName", gamePayParams.getProductName());
        map.put("productDesc", gamePayParams.getProductDesc());
        map.put("cp_product_id", gamePayParams.getProductId());
        map.put("age", "0");
        map.put("ct", "pay");
        map.put("ac", "make_order");
        HttpRequestUtil.postAsync(activity, "https://api.proxy-server.example/", addChannelInfo(map), OrderCreateResult.class, new IConnectionListener() {
            @Override
            public <T extends ResponseBean> void onSuccess(T bean) {
                final OrderCreateResult orderCreateInfo = (OrderCreateResult) bean;
                if (orderCreateInfo.getCode() == 0) {
                    // The order result is stored on the params before either payment path runs, so
                    // TradeActivity and proxyPay both receive it.
                    gamePayParams.setOrderCreateResult(orderCreateInfo);
                    // When Cut_pay is true the order goes to the in-app TradeActivity instead of
                    // the channel's payment.
                    if (orderCreateInfo.isCut_pay()) {
                        LogUtil.e("Gamble_Common", "订单方式: H5");
                        // A static field set before the activity starts, so TradeActivity can
                        // report back; only one such listener is held, and each new H5 payment
                        // replaces it.
                        TradeActivity.iPayListener = new IPayListener() {
                            @Override
                            public void onSuccess(final String paramsJson) {
                                iPayListener.onSuccess(paramsJson);
                                LogUtil.e("Gamble_Common",paramsJson);
                                // After the caller is told, the JSON result is parsed back into
                                // GamePayParams and passed to the subclass through
                                // orderResultSuccess.
                                orderResultSuccess(GSONUtil.convertToModel(paramsJson,GamePayParams.class));
                            }

                            @Override
                            public void onFail(String msg) {
                                iPayListener.onFail(msg);
                            }
                        };
                        Intent intent = new Intent(activity, TradeActivity.class);
                        intent.putExtra("UserID",userID);
                        intent.putExtra("ChannelName",getChannelName());
                        intent.putExtra("ChannelID",getChannelID());
                        intent.putExtra("ChannelVersion",getChannelVersion());
                        intent.putExtra("GamePayParams", gamePayParams);
                        activity.startActivity(intent);
                    } else {
                        LogUtil.e("Gamble_Common", "订单方式: 渠道");
                        proxyPay(activity, gamePayParams, iPayListener);
                    }
                }else {
                    LogUtil.e("Gamble_Common","生成订单信息失败: "+bean.getMsg());
                    iPayListener.onFail("SDK生成订单信息失败:" + bean.getMsg());
                }
            }
            @Override
            public void onFail(String msg) {
                LogUtil.e("Gamble_Net","SDK发起网络请求失败: "+msg);
                iPayListener.onFail("SDK发起网络请求失败: " + msg);
            }
        });
    }

    @Override
    public void addExitListener(IExitListener iExitListener) {
        mExitListener = iExitListener;
    }

    @Override
    public void exit(final Activity activity) {
        LogUtil.i("Gamble_Life","exit");
        // The confirm dialog appears when init has not completed, in which case proxyExit is never
        // called, or when proxyExit returns false; confirming calls mExitListener, so
        // addExitListener must have run.
        if (!hasInit||!proxyExit(activity, mExitListener)) {
            new GambleDialog(activity).BuildConfirm("退出游戏", "不再多玩一会吗亲?", "退出", "取消", true, new GambleDialog.GambleDialogListener() {
                @Override
                public void ensure() {
                    LogUtil.i("Gamble_Life","退出游戏");
                    mExitListener.onExit();
                }

                @Override
                public void cancel() {
                    LogUtil.i("Gamble_Life","取消退出");
                }
            }).show();
        }
    }

    @Override
    public void doIdentify() {
        LogUtil.i("Gamble_Life","identify");
        // Both overloads need a login and otherwise return silently; this one gives no result back
        // to the caller.
        if (!hasLogin) {
            LogUtil.e("Gamble_Common", "请先完成登录再进行其它操作!");
            return;
        }
        proxyDoIdentify();
    }

    @Override
    public void doIdentify(IIdentificationListener iIdentificationListener) {
        LogUtil.i("Gamble_Life","identify");
        if (!hasLogin) {
            LogUtil.e("Gamble_Common", "请先完成登录再进行其它操作!");
            return;
        }
        proxyDoIdentify(iIdentificationListener);
    }

    /**
     * Writes channel, channel_id and platform_version into the given map, overwriting any keys
     * with those names, and returns that same map; null gets a new map.
     */
    private Map<String, String> addChannelInfo(Map<String, String> map){
        if (map == null) map = new HashMap<>();
        map.put("channel",getChannelName());
        map.put("channel_id", String.valueOf(getChannelID()));
        map.put("platform_version",getChannelVersion());
        return map;
    }

    /**
     * Returns the activity from init, so it is null before init runs.
     */
    protected Activity getCurrentActivity(){
        return mActivity;
    }

    /**
     * Null until the first successful server login; logout does not clear it.
     */
    protected String getProxyUserID(){
        return userID;
    }

    /**
     * Subclasses call this once the channel reports identification, so the next login skips
     * proxyDoIdentify; logout resets it.
     */
    protected void setHasIdentify(boolean hasIdentify){
        this.hasIdentify = hasIdentify;
    }

    protected boolean isRedBagMode(){
        return isRedBagMode;
    }

    /**
     * Reads the IMEI through PhoneInfoUtil with the init activity.
     */
    protected String getIMEI(){
        return PhoneInfoUtil.getInstance(mActivity).IMEI;
    }

    /**
     * Activity lifecycle hooks, called after the public callbacks log; proxyOnBackPressed returns
     * true when the channel has handled back.
     */
    protected abstract void proxyOnStart();
    protected abstract void proxyOnResume();
    protected abstract void proxyOnPause();
    protected abstract void proxyOnStop();
    protected abstract void proxyOnRestart();
    protected abstract void proxyOnDestroy();
    protected abstract boolean proxyOnBackPressed();
    protected abstract void proxyOnRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults);
    protected abstract void proxyOnActivityResult(int requestCode,int resultCode,Intent data);
    protected abstract void proxyOnNewIntent(Intent data);
    protected abstract void proxyOnConfigurationChanged(Configuration newConfig);
    protected abstract void proxyOnWindowFocusChanged(boolean hasFocus);

    /**
     * Channel operations: proxyInit runs only after the server init succeeds, proxyExit returns
     * true when the channel handles exit itself, getChannelOrderSpecialParam supplies the ext
     * field for orders, and orderResultSuccess receives H5 payment results.
     */
    protected abstract void proxyInit(Activity activity, IInitListener iInitListener);
    protected abstract void proxyLogin(Activity activity, ILoginListener iLoginListener);
    protected abstract void proxyLogout(Activity activity);
    protected abstract void proxySubmitRoleInfo(Activity activity, GameRoleInfo gameRoleInfo);
    protected abstract void proxyPay(Activity activity, GamePayParams gamePayParams, IPayListener iPayListener);
    protected abstract boolean proxyExit(Activity activity, IExitListener iExitListener);
    protected abstract Map<String, String> getChannelOrderSpecialParam(GamePayParams gamePayParams);
    protected abstract void orderResultSuccess(GamePayParams gamePayParams);
    protected abstract void proxyDoIdentify();
    protected abstract void proxyDoIdentify(IIdentificationListener iIdentificationListener);
}
