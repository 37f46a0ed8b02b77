/*
 * Serves as the single game-facing entry point of the release SDK: a lazily created singleton
 * resolves a channel implementation of Iplatform from the class name in fn_name, and each call
 * from the game is either forwarded to that implementation or wrapped in a short-lived service
 * object built around it. Initialization goes through sdkInit, which may first show an agreement
 * dialog and record acceptance through SpUtil before realInit gathers device identifiers and runs
 * InitService. The constructor reads fn_name once, so a different channel name only takes effect
 * for an instance created after it is set.
 */
package com.dralato.release;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.dralato.release.inter.AgreeDialogCallback;
import com.dralato.release.inter.OnKeyPress;
import com.dralato.release.inter.RedPointListener;
import com.dralato.release.inter.StringCallBack;
import com.dralato.release.inter.SupportFuncListener;
import com.dralato.release.inter.SwitchAccountCallback;
import com.dralato.release.model.GameInfo;
import com.dralato.release.model.GamePayInfo;
import com.dralato.release.platform.Iplatform;
import com.dralato.release.platform.RealInfoHand;
import com.dralato.release.service.CreateRoleService;
import com.dralato.release.service.ExitService;
import com.dralato.release.service.InitService;
import com.dralato.release.service.LevelUpdateService;
import com.dralato.release.service.LogOutService;
import com.dralato.release.service.LoginService;
import com.dralato.release.service.OrderGenerateService;
import com.dralato.release.service.SetGameInfoService;
import com.dralato.release.util.GetMergeSDKImei;
import com.dralato.release.util.PhoneInformation;
import com.dralato.release.util.SDKUtils;
import com.dralato.release.util.SpUtil;

/**
 * Desc:
 *      发行SDK统一入口。
 *      与渠道平台无关
 */

public class YYReleaseSDK {

    /**
     * Created by the first getInstance call and cleared by onSdkDestory, so a later getInstance
     * builds a fresh instance and resolves the channel again.
     */
    private static YYReleaseSDK instance;


    /**
     * Channel implementation that receives forwarded calls; stays null when SDKUtils.initInterface
     * returns null.
     */
    private Iplatform iplateform;
    //协议相关
    public static boolean isShowAgreement = false;
    /**
     * Both flags are overwritten by sdkInit: isShowAgreement from SDKUtils.getAgreementSetting,
     * and this one from the status saved by SpUtil, read only when the dialog is enabled.
     */
    public static boolean agreementStatus = false;


    /**
     * Rebuilt from the activity on each realInit call.
     */
    public static PhoneInformation phoneInformation;


    /**
     * Class name handed to SDKUtils.initInterface in the constructor; reassigning it affects only
     * instances created afterwards.
     */
    public static String fn_name = "com.dralato.release.platform.FNN";//默认渠道标识
    public static final String TAG = "YYReleaseSDK";
    /**
     * Game activity stored by setActivity and returned by getActivity; the forwarding methods take
     * their activity as a parameter instead.
     */
    public Activity mActivity;

    /**
     * 得到游戏主体
     *
     * @param activity
     */
    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * Resolves the channel from fn_name and keeps it only when the lookup returns an object;
     * either outcome is logged, and failure leaves iplateform null.
     */
    private YYReleaseSDK() {

        //通过渠道标识类名，初始化渠道接口
        Iplatform iplateform_channel = SDKUtils.initInterface(fn_name);

        if (iplateform_channel != null) {
            this.iplateform = iplateform_channel;
            Log.e(TAG, "Iplatform not null");
        } else {
            Log.e(TAG, "Iplatform is null");
        }

    }

    /**
     * Returns the shared instance, creating it and resolving the channel on the first call or
     * after onSdkDestory.
     */
    public static YYReleaseSDK getInstance() {

        if (instance == null) {
            instance = new YYReleaseSDK();
        }
        return instance;
    }

    /**
     * Nothing happens when YG_SPLASH is missing or empty; the splash starts only when the value
     * contains the character 0, so "0" or "10" both trigger it while "1" does not.
     */
    public void showSplash(Context context) {
        String SPLASH = SDKUtils.getMeteData(context, "YG_SPLASH");
        if (TextUtils.isEmpty(SPLASH)) {
            //splash没有配置
        } else {
            if (SPLASH.contains("0")) {
                YYSplashActivity.jump(context, true);
            }
        }
    }

    /**
     * Three paths: dialog disabled, then realInit at once; dialog enabled and already accepted,
     * then realInit; otherwise the channel shows its dialog and realInit runs only from agree.
     */
    public void sdkInit(Activity activity, ICallback callback) {
        isShowAgreement = SDKUtils.getAgreementSetting(activity);
        Log.e(TAG, "isShowAgreement:" + isShowAgreement);
        if (!isShowAgreement) {
            Log.e(TAG, "无需弹协议框");
            realInit(activity, callback);
            return;
        } else {
            //已同意过协议时直接走我们自己的初始化流程
            agreementStatus = SpUtil.getAgreementStatus(activity);
            if (agreementStatus) {
                realInit(activity, callback);
                Log.e(TAG, "已经同意过协议弹窗");
            } else {
                //需要弹出我们自己的协议框
                iplateform.showAgreementDialog(activity, new AgreeDialogCallback() {
                    @Override
                    public void agree() {
                        // Acceptance is saved before init so later sdkInit calls skip the dialog.
                        SpUtil.saveAgreementStatus(activity, true);
                        realInit(activity, callback);
                    }

                    @Override
                    public void reject() {
                        // Rejection ends the app: the activity is finished unless it is already
                        // finishing, then the process exits.
                        if (!activity.isFinishing()) {
                            activity.finish();
                        }
                        System.exit(0);
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                });

            }
        }


    }


    /**
     * Starts the OAID lookup and Android id first, then builds device info and the SDKUtils async
     * setup, and finally runs InitService with the channel, which reports to callback. Reached
     * directly from sdkInit or from the agreement dialog.
     */
    public void realInit(Activity activity, ICallback callback) {
        getOaid(activity);
        GetMergeSDKImei.getMergeAndroidId(activity);
        phoneInformation = new PhoneInformation(activity);
        SDKUtils.initAsyncTask(activity);
        Log.e(TAG, "sdkInit() called with: activity = [" + activity + "], callback = [" + callback + "]");
        InitService initService = new InitService(activity, iplateform);
        initService.init(callback);
    }


    /**
     * 登录
     *
     * @param activity
     * @param callback
     */
    public void sdkLogin(final Activity activity, final ICallback callback) {
        Log.e(TAG, "sdkLogin() called with: activity = [" + activity + "], callback = [" + callback + "]");
        // Each call builds a new LoginService over the current channel; results reach the game
        // through callback.
        LoginService loginService = new LoginService(activity, iplateform);
        loginService.login(callback);
    }


    /**
     * 上报角色信息 - 登陆后调用。
     *
     * @param activity
     * @param gameInfo
     * @param callback
     */
    public void setGameInfo(Activity activity, GameInfo gameInfo, boolean instanch, ICallback callback) {
        // gameInfo.toString() in the log requires gameInfo to be non-null here; instanch is passed
        // to SetGameInfoService unchanged.
        Log.e(TAG, "invoke-> setGameInfo " + gameInfo.toString() + "   " + instanch);

        SetGameInfoService setGameInfoService = new SetGameInfoService(activity, iplateform);
        setGameInfoService.setGameInfo(gameInfo, instanch, callback);
    }

    /**
     * 创建角色
     *
     * @param activity
     * @param gameInfo
     * @param callback
     */
    public void createRole(Activity activity, GameInfo gameInfo, ICallback callback) {
        // As in setGameInfo, gameInfo must be non-null because of the log call.
        Log.e(TAG, "invoke-> createRole " + gameInfo.toString() + "   ");
        CreateRoleService createRoleService = new CreateRoleService(activity, iplateform);
        createRoleService.creatRole(gameInfo, callback);
    }


    public String getPlatformId() {
        // Delegated directly to the channel.
        return iplateform.getPlatformId();
    }

    /**
     * 注销
     *
     * @param activity
     * @param gameInfo
     * @param callback
     */
    public void onSdkLogOut(Activity activity, GameInfo gameInfo, ICallback callback) {
        LogOutService jiuyouLogOutService = new LogOutService(activity, iplateform);
        jiuyouLogOutService.logout(gameInfo, callback);
    }


    /**
     * 发行SDK退出请求
     *
     * @param activity
     * @param gameInfo
     * @param callback
     */
    public void onSdkExit(final Activity activity, final GameInfo gameInfo, final ICallback callback) {
        // When the channel supplies its own exit UI, ExitService runs at once; otherwise a
        // non-cancelable confirmation dialog is shown and ExitService runs only from the positive
        // button.
        if (iplateform.suportLogoutUI()) {
            ExitService jiuyouExitService = new ExitService(activity, iplateform);
            jiuyouExitService.exit(gameInfo, callback);
        } else {

            AlertDialog.Builder build = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
            build.setTitle("退出游戏").setMessage("不多玩一会吗！")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        // Cancel just dismisses the dialog and leaves the game running.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A null gameInfo is replaced by an empty GameInfo so ExitService
                            // always receives an object.
                            if (gameInfo == null) {
                                ExitService jiuyouExitService = new ExitService(activity, iplateform);
                                jiuyouExitService.exit(new GameInfo(), callback);
                            } else {
                                ExitService jiuyouExitService = new ExitService(activity, iplateform);
                                jiuyouExitService.exit(gameInfo, callback);
                            }
                        }
                    })
                    .setCancelable(false).create().show();
        }
    }


    public void doPay(final Activity activity, GameInfo gameInfo, GamePayInfo payInfo, final ICallback callback) {
        Log.e(TAG, "doPay() called with: activity = [" + activity + "], gameInfo = [" + gameInfo + "], payInfo = [" + payInfo + "], callback = [" + callback + "]");
        // Hands gameInfo and payInfo unchanged to OrderGenerateService.dopay; the outcome reaches
        // the game through callback.
        OrderGenerateService orderForgerService = new OrderGenerateService(activity, iplateform);
        orderForgerService.dopay(gameInfo, payInfo, callback);
    }




    /**
     * 支付时，检测空属性。
     *
     * @param activity
     * @param payInfo
     * @return
     */
    public boolean checkEmpty(Activity activity, GamePayInfo payInfo) {
        // Returns true on the first empty field, checked in the order money, cpOrderId, notifyUrl,
        // sign, and toasts only that field; with money and sign both empty, only "money is null"
        // appears. Returns false when all four are present.
        if (TextUtils.isEmpty(payInfo.getMoney())) {
            Toast.makeText(activity, "money is null", Toast.LENGTH_LONG).show();
            return true;
        }
        if (TextUtils.isEmpty(payInfo.getCpOrderId())) {
            Toast.makeText(activity, "cpOrderId is null", Toast.LENGTH_LONG).show();
            return true;
        }
        if (TextUtils.isEmpty(payInfo.getNotifyUrl())) {
            Toast.makeText(activity, "notifyUrl is null", Toast.LENGTH_LONG).show();
            return true;
        }
        if (TextUtils.isEmpty(payInfo.getSign())) {
            Toast.makeText(activity, "sign is null", Toast.LENGTH_LONG).show();
            return true;
        }

        return false;
    }


    /**
     * Activity lifecycle hooks forward straight to the channel without a null check, so they rely
     * on a channel having been loaded.
     */
    public void onSdkResume(Activity activity) {
        iplateform.onResume(activity);
    }

    public void onSdkPause(Activity activity) {
        iplateform.onPause(activity);

    }

    public void onSdkStop(Activity activity) {
        iplateform.onStop(activity);

    }

    public void onSdkStart(Activity activity) {
        iplateform.onStart(activity);

    }

    public void onSdkDestory(Activity activity) {
        iplateform.onDestory(activity);
        // Clearing the singleton after the channel's destroy makes the next getInstance create a
        // new object and resolve the channel again.
        instance = null;
    }


    public void onRestart(Activity activity) {
        iplateform.onRestart(activity);
    }


    /**
     * The overload taking an Activity forwards the same way and ignores the activity.
     */
    @Deprecated
    public void onNewIntent(Intent data) {
        iplateform.onNewIntent(data);
    }

    @Deprecated
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        iplateform.onActivityResult(requestCode, resultCode, data);
    }


    public void levelUpdate(Activity activity, GameInfo gameInfo) {
        Log.e(TAG, "invoke-> levelUpdate " + gameInfo.toString() + "   ");
        LevelUpdateService levelUpdateService = new LevelUpdateService(activity, iplateform);
        levelUpdateService.levelUpdate(gameInfo);
    }


    public void showWinFloat(Activity activity) {
        iplateform.showWinFloat(activity);
    }

    public void hideWinFloat(Activity activity) {
        iplateform.hideWinFloat(activity);
    }

    public void onCreate(Activity activity) {
        iplateform.onCreate(activity);
    }

    /**
     * No-op, like onAttachedToWindow, onBackPressed(Activity), onRequestPermissionsResult and the
     * instance-state hooks; the channel is not notified.
     */
    public void onConfigurationChanged(Configuration newConfig, Activity thiz) {
    }


    public void onAttachedToWindow(Activity activity) {
    }

    @Deprecated
    public void onBackPressed() {
        iplateform.onBackPressed();
    }

    public void attachBaseContext(Activity activity) {
        iplateform.attachBaseContext(activity);

    }

    @Deprecated
    public void onConfigurationChanged() {
        iplateform.onConfigurationChanged();
    }

    /**
     * The activity argument is ignored; only the request and result data reach the channel.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity thiz) {

        iplateform.onActivityResult(requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent, Activity thiz) {
        iplateform.onNewIntent(intent);
    }

    public void onBackPressed(Activity activity) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity thiz) {
    }


    public void onRestoreInstanceState(Bundle savedInstanceState, Activity thiz) {
    }

    public void onSaveInstanceState(Bundle outState, Activity thiz) {
    }

    /**
     * Application-level hooks check for a loaded channel first, so they do nothing when fn_name
     * could not be resolved.
     */
    public void onAppCreate(Application activity) {
        if (iplateform != null) {
            iplateform.onAppCreate(activity);
        }
    }

    public void onAppAttachBaseContext(Context base, Application activity) {
        if (iplateform != null) {
            iplateform.onAppAttachBaseContext(base, activity);
        }

    }

    public void onAppConfigurationChanged(Configuration newConfig, Application activity) {
        if (iplateform != null) {
            iplateform.onAppConfigurationChanged(newConfig, activity);
        }

    }

    public void onAppTerminate(Application activity) {
        if (iplateform != null) {
            iplateform.onAppTerminate(activity);
        }

    }

    public void onBackKey(Activity activity, OnKeyPress onKeyPress) {
        iplateform.onBackKey(activity, onKeyPress);
    }


    /**
     * 修改防沉迷实名认证状态
     */

    public void changeAntiAddiction(final Activity activity, StringCallBack stringCallBack) {
        // Handled by RealInfoHand directly rather than through the channel.
        RealInfoHand.changeAntiAddiction(activity, stringCallBack);
    }

    /**
     * Reuses a saved OAID when one exists; otherwise asks MdidSdkHelper, whose listener stores a
     * non-empty OAID in SpUtil.merge_oaid and in preferences under merge_sdk_save_oaid, so later
     * launches take the first branch. The listener may run later, so realInit can continue before
     * merge_oaid is set.
     */
    private void getOaid(final Activity context) {
        Log.e(TAG, "获取oaid...");
        String oaid = SpUtil.getString(context, "merge_sdk_save_oaid");
        if (!TextUtils.isEmpty(oaid)) {
            SpUtil.merge_oaid = oaid;
        } else {
            int nres = MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean b, IdSupplier idSupplier) {
                    // A null supplier or an empty OAID leaves nothing saved, so the next launch
                    // asks the helper again.
                    if (idSupplier == null) {
                        return;
                    } else {
                        String oaid = idSupplier.getOAID();
                        if (!TextUtils.isEmpty(oaid)) {
                            SpUtil.merge_oaid = oaid;
                            SpUtil.saveString(context, "merge_sdk_save_oaid", oaid);
                        }
                    }
                }
            });
            // The return code only selects a log message; the flow is the same for every value.
            switch (nres) {
                case 1008611:
                    Log.e(TAG, "不支持的设备厂商");
                    break;
                case 1008612:
                    Log.e(TAG, "不支持的设备");
                    break;
                case 1008613:
                    Log.e(TAG, "加载配置文件出错");
                    break;
                case 1008614:
                    Log.e(TAG, "获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程");
                    break;
                case 1008615:
                    Log.e(TAG, "反射调用出错");
                    break;
                default:
                    Log.e(TAG, "nres = " + nres);
                    break;
            }
        }

    }


    /**
     * 查询功能是否存在
     *
     * @param listener
     */
    public void checkSupportFunc(Activity activity, String funcName, SupportFuncListener listener) {
        // The function name passes straight through; which names are supported is decided by the
        // channel.
        iplateform.checkSupportFunc(activity, funcName, listener);
    }

    /**
     * 调用功能
     *
     * @param listener
     */
    public void invokeSupportFunc(Activity activity, String funcName, SupportFuncListener listener) {
        iplateform.invokeSupportFunc(activity, funcName, listener);
    }


    /**
     * 浮窗按钮小红点通知
     *
     */
    public void invokeRedPoint (Activity activity, String size, RedPointListener redPointListener) {
        // Red-dot updates and the switch-account callback below go straight to the channel with
        // their arguments unchanged.
        iplateform.invokeRedPoint(activity, size, redPointListener);
    }


    public void setSwitchCallback(Activity activity, SwitchAccountCallback switchAccountCallback) {
        iplateform.setSwitchCallback(activity, switchAccountCallback);
    }


}
