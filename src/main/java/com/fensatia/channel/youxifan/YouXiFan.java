/*
 * Bridges the ChannelProxy hooks to YYReleaseSDK: application and activity lifecycle events are
 * forwarded, and login, logout, role submission, payment and exit become SDK calls. A single
 * ICallback built in proxyInit receives every SDK result and sends it to the listener that the
 * matching proxy method saved in a field. So proxyInit must run before the other operations, and
 * each operation stores its listener before calling the SDK. Role data from the latest
 * proxySubmitRoleInfo is kept in gameInfo and reused for logout and exit.
 */
package com.fensatia.channel.youxifan;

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
import com.ixvelio.gamble.proxy.callbacks.IPayListener;
import com.ixvelio.gamble.proxy.proxy.ChannelProxy;
import com.ixvelio.gamble.proxy.utils.GSONUtil;
import com.ixvelio.gamble.proxy.utils.LogUtil;
import com.dralato.release.ICallback;
import com.dralato.release.YYReleaseSDK;
import com.dralato.release.model.GameInfo;
import com.dralato.release.model.GamePayInfo;
import com.dralato.release.model.UserInfoModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class YouXiFan extends ChannelProxy {

    /**
     * Latest role snapshot built by proxySubmitRoleInfo; it stays null until the first submission,
     * and proxyLogout and proxyExit pass it to the SDK as it is.
     */
    GameInfo gameInfo;

    /**
     * Set in proxyInit; the activity lifecycle hooks pass it to the SDK, so any hook that runs
     * before init passes null.
     */
    Activity mActivity;

    /**
     * Set in onApplicationAttachBaseContext so that onConfigurationChanged can pass the
     * application to the SDK.
     */
    Application mApplication;

    /**
     * Created once in proxyInit and shared by every SDK call; login, logout, pay, role submission
     * and exit all hand this same instance over.
     */
    ICallback iCallback;

    /**
     * The pay, exit and login listeners are stored by proxyPay, proxyExit and proxyLogin so the
     * shared callback can report results later; a result that arrives before its method has run
     * finds the field null.
     */
    IPayListener iPayListener;

    IExitListener iExitListener;

    ILoginListener iLoginListener;

    /**
     * Each activity lifecycle hook forwards to the SDK with the activity saved by proxyInit.
     */
    @Override
    protected void proxyOnStart() {
        YYReleaseSDK.getInstance().onSdkStart(mActivity);
    }

    @Override
    protected void proxyOnResume() {
        YYReleaseSDK.getInstance().onSdkResume(mActivity);
    }

    @Override
    protected void proxyOnPause() {
        YYReleaseSDK.getInstance().onSdkPause(mActivity);
    }

    @Override
    protected void proxyOnStop() {
        YYReleaseSDK.getInstance().onSdkStop(mActivity);
    }

    @Override
    protected void proxyOnRestart() {
        YYReleaseSDK.getInstance().onRestart(mActivity);
    }

    @Override
    protected void proxyOnDestroy() {
        YYReleaseSDK.getInstance().onSdkDestory(mActivity);
    }

    @Override
    protected boolean proxyOnBackPressed() {
        return false;
    }

    @Override
    protected void proxyOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    protected void proxyOnActivityResult(int requestCode, int resultCode, Intent data) {
        YYReleaseSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void proxyOnNewIntent(Intent intent) {

    }

    @Override
    protected void proxyOnConfigurationChanged(Configuration newConfig) {

    }

    @Override
    protected void proxyOnWindowFocusChanged(boolean hasFocus) {

    }

    /**
     * Stores the application before the SDK hook so later configuration changes can hand it over.
     */
    @Override
    public void onApplicationAttachBaseContext(Application application, Context base) {
        super.onApplicationAttachBaseContext(application, base);
        mApplication = application;
        YYReleaseSDK.getInstance().onAppAttachBaseContext(base, application);
    }

    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        YYReleaseSDK.getInstance().onAppCreate(application);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        YYReleaseSDK.getInstance().onAppConfigurationChanged(newConfig, mApplication);
    }

    @Override
    public void onApplicationTerminate(Application application) {
        super.onApplicationTerminate(application);
        YYReleaseSDK.getInstance().onAppTerminate(application);
    }

    /**
     * Saves the activity, starts the SDK's activity side and splash, then builds the callback
     * before sdkInit. The init listener is captured directly by the callback rather than kept in a
     * field.
     */
    @Override
    protected void proxyInit(Activity activity, IInitListener iInitListener) {
        mActivity = activity;

        YYReleaseSDK.getInstance().onCreate(activity);

        YYReleaseSDK.getInstance().showSplash(activity);

        iCallback = new ICallback() {
            @Override
            public void initSuccess() {
                iInitListener.onSuccess("");
            }

            @Override
            public void loginSuccess(UserInfoModel userInfoModel) {
                // Puts the SDK session id under "token" and the pid under "pid", marks the user as
                // identified, and sends the map to the login listener as a JSON string made by
                // GSONUtil.
                HashMap<String, String> userInfo = new HashMap<String, String>();

                userInfo.put("token", userInfoModel.sessionId);
                userInfo.put("pid",  userInfoModel.pid);

                setHasIdentify(true);

                iLoginListener.onSuccess(GSONUtil.convertToString(userInfo));
            }

            @Override
            public void setGameInfoSuccess(String s) {

            }

            @Override
            public void createRoleSuccess() {

            }

            @Override
            public void logoutSuccess() {
                // Logout is reported through the base class's logout listener with true.
                getLogoutListener().onLogout(true);
            }

            @Override
            public void paySuccess(String s) {
                iPayListener.onSuccess(s);
            }

            @Override
            public void onError(int i, String s) {
                // Codes 1, 2 and 3 log the message and pass it to the init, login and pay
                // listeners; any other code is ignored without logging.
                switch (i) {
                    case 1: // 初始化失败
                        LogUtil.e("Gamble_Common", "游戏fanSDK 初始化失败: " + s);
                        iInitListener.onFail("游戏fanSDK 初始化失败: " + s);
                        break;
                    case 2: // 登录失败
                        LogUtil.e("Gamble_Common", "游戏fanSDK 登录失败: " + s);
                        iLoginListener.onFail("游戏fanSDK 登录失败: " + s);
                        break;
                    case 3: // 支付失败
                        LogUtil.e("Gamble_Common", "游戏fanSDK 支付失败: " + s);
                        iPayListener.onFail("游戏fanSDK 支付失败: " + s);
                        break;
                }
            }

            @Override
            public void exitSuccess() {
                iExitListener.onExit();
            }
        };

        YYReleaseSDK.getInstance().sdkInit(activity, iCallback);
    }

    /**
     * Stores the listener first because loginSuccess and error code 2 read this field.
     */
    @Override
    protected void proxyLogin(Activity activity, ILoginListener iLoginListener) {
        this.iLoginListener = iLoginListener;
        YYReleaseSDK.getInstance().sdkLogin(activity, iCallback);
    }

    @Override
    protected void proxyLogout(Activity activity) {
        YYReleaseSDK.getInstance().onSdkLogOut(activity, gameInfo, iCallback);
    }

    /**
     * Rebuilds gameInfo on every submission, using the server id for both zone and server and
     * fixing role power to "0". Submit types 2, 3, 4 and 5 trigger the matching SDK call; any
     * other type only updates gameInfo.
     */
    @Override
    protected void proxySubmitRoleInfo(Activity activity, GameRoleInfo gameRoleInfo) {
        gameInfo = new GameInfo();
        gameInfo.setZoneId(String.valueOf(gameRoleInfo.getServerId()));
        gameInfo.setZoneName(gameRoleInfo.getServerName());
        gameInfo.setRoleId(gameRoleInfo.getRoleId());
        gameInfo.setRoleName(gameRoleInfo.getRoleName());
        gameInfo.setRoleLevel(String.valueOf(gameRoleInfo.getRoleLevel()));
        gameInfo.setServerId(String.valueOf(gameRoleInfo.getServerId()));
        gameInfo.setVipLevel(String.valueOf(gameRoleInfo.getVip()));
        gameInfo.setRolePower("0");

        switch (gameRoleInfo.getSubmitType()) {
            case 3: // enter server
                YYReleaseSDK.getInstance().setGameInfo(activity, gameInfo, true, iCallback);
                break;
            case 2: // create role
                YYReleaseSDK.getInstance().createRole(activity, gameInfo, iCallback);
                break;
            case 4: // level up
                YYReleaseSDK.getInstance().levelUpdate(activity, gameInfo);
                break;
            case 5: // exit game
                YYReleaseSDK.getInstance().onSdkExit(activity, gameInfo, iCallback);
                break;
        }
    }

    @Override
    protected void proxyDoIdentify(IIdentificationListener iIdentificationListener) {

    }

    @Override
    protected Map<String, String> getChannelOrderSpecialParam(GamePayParams params) {
        return null;
    }

    /**
     * Builds the role and order data, then calls doPay. Any exception while building, such as a
     * missing "sign" key or an ext that is not a String, is logged and sent to onFail instead of
     * reaching the caller.
     */
    @Override
    protected void proxyPay(Activity activity, GamePayParams gamePayParams, IPayListener iPayListener) {
        this.iPayListener = iPayListener;
        try {
            GameInfo info = new GameInfo();
            info.setZoneId(String.valueOf(gamePayParams.getServerId()));
            info.setZoneName(gamePayParams.getServerName());
            info.setRoleId(gamePayParams.getRoleId());
            info.setRoleName(gamePayParams.getRoleName());
            info.setRoleLevel(String.valueOf(gamePayParams.getRoleLevel()));
            info.setServerId(String.valueOf(gamePayParams.getServerId()));
            info.setVipLevel(String.valueOf(gamePayParams.getVip()));
            info.setRolePower("0");

            // the ext value is wrapped in one leading and one trailing character that are stripped off
            JSONObject jsonObject = new JSONObject(gamePayParams.getOrderCreateResult().getExt().toString().substring(0, ((String) gamePayParams.getOrderCreateResult().getExt()).length() - 1).substring(1));

            LogUtil.e("Gamble_Common", "sign: " + jsonObject.getString("sign"));

            GamePayInfo payInfo = new GamePayInfo();
            payInfo.setMoney(String.valueOf(gamePayParams.getTotalPrice()));
            // The created order's id is sent both as the CP order id and as the extra info.
            payInfo.setCpOrderId(gamePayParams.getOrderCreateResult().getOrder_id());
            payInfo.setExtInfo(gamePayParams.getOrderCreateResult().getOrder_id());
            payInfo.setNotifyUrl("https://notify.example/yxfan_notify.php");
            payInfo.setProductId(gamePayParams.getProductId());
            payInfo.setProductCount(gamePayParams.getBuyNum());
            payInfo.setProductName(gamePayParams.getProductName());
            // The sign is taken from the parsed ext rather than computed here.
            payInfo.setSign(jsonObject.getString("sign"));
            payInfo.setRatio(payInfo.getRatio());
            YYReleaseSDK.getInstance().doPay(activity, info, payInfo, iCallback);
        } catch (Exception e) {
            LogUtil.e("Gamble_Common", "游戏fanSDK 支付失败: " + e.toString());
            iPayListener.onFail("游戏fanSDK 支付失败: " + e.toString());
        }
    }

    @Override
    protected void orderResultSuccess(GamePayParams gamePayParams) {

    }

    /**
     * Returns true once exit is handed to the SDK; the exit listener runs only when the SDK
     * reports exitSuccess.
     */
    @Override
    protected boolean proxyExit(Activity activity, IExitListener iExitListener) {
        this.iExitListener = iExitListener;
        YYReleaseSDK.getInstance().onSdkExit(activity, gameInfo, iCallback);
        return true;
    }

    @Override
    protected void proxyDoIdentify() {
    }

    /**
     * Fixed channel identity reported to the proxy framework: id, name and SDK version.
     */
    @Override
    public int getChannelID() {
        return 614;
    }

    @Override
    public String getChannelName() {
        return "yxfan";
    }

    @Override
    public String getChannelVersion() {
        return "7.3";
    }

}
