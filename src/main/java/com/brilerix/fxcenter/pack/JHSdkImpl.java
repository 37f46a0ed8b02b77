/*
 * Implements the IJHSdk entry points a game calls from its activity. Most of them throw a
 * RuntimeException on a null argument, then forward the call to a PlatformDelegate or post a
 * result object on the Bus, after storing the caller's callback on the BusEventHandler registered
 * there. Initialization is gated: until SDKData reports agreement, sdkInit opens JHPrivacyActivity
 * with request code 645, and an OK result for that code resumes into initSdk. initSdk then runs a
 * permission check, then checkUpdate, and finally the delegate's init. Static init, login and
 * pending-login flags, read and written through synchronized accessors, decide whether login, pay,
 * submit and account switching reach the delegate or are answered at once with an error event.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.brilerix.fxcenter.core.api.IJHSdk;
import com.brilerix.fxcenter.core.api.JHPayInfo;
import com.brilerix.fxcenter.core.api.JHPrivacyActivity;
import com.brilerix.fxcenter.core.api.JHSubmitInfo;
import com.brilerix.fxcenter.core.api.callback.JHCallback;
import com.brilerix.fxcenter.core.api.callback.JHLogoutCallback;
import com.brilerix.fxcenter.core.api.callback.JHPayCallback;
import com.brilerix.fxcenter.core.sdk.SDKApplication;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.core.sdk.ads.JHAds;
import com.brilerix.fxcenter.framework.log.JHLog;
import com.brilerix.fxcenter.framework.log.LogFactory;
import com.brilerix.fxcenter.framework.safe.VerifyMnqUtils;
import com.brilerix.fxcenter.framework.utils.AppUtils;
import com.brilerix.fxcenter.framework.utils.FileUtils;
import com.brilerix.fxcenter.framework.xbus.Bus;

public class JHSdkImpl implements IJHSdk {
    public static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static JHLog log = LogFactory.getLog(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
    /**
     * Set only by sdkInit, so showNotice, checkUpdate and the privacy-agreement resume path in
     * sdkOnActivityResult all depend on sdkInit having been called first.
     */
    public static Activity currentActivity = null;
    /**
     * Registered on the Bus by the constructor. Each entry point stores its callback here before
     * forwarding or posting, and the handler is released and unregistered when a finishing
     * activity stops or is destroyed.
     */
    public BusEventHandler callbackManager = new BusEventHandler(this);
    /**
     * 平台SDK的代理
     */
    public PlatformDelegate lifecycleDispatcher;

    public static boolean initDone = false;            //SDK初始化状态
    public static boolean loginSessionActive = false; //登陆状态

    /**
     * Set when sdkLogin arrives before initialization and cleared when a login actually proceeds;
     * the matching activity and callback are parked in pendingLoginActivity and
     * pendingLoginCallback.
     */
    public static boolean loginPending = false;        //登陆等待状态

    /**
     * 缓存SDK初始化的参数，当SDK隐私框弹出后进行重新初始化时使用
     */
    public static String appKey;
    /**
     * Together with appKey, kept so sdkOnActivityResult can call initSdk after the privacy screen
     * returns, since sdkInit has already returned by then.
     */
    public static JHCallback initCallback;
    /**
     * Created lazily by checkUpdate and reused on later checks.
     */
    public AppStarter updateHelper;

    /**
     * Assigned only by sdkLogin and never cleared in this class, so resumePendingLogin replays the
     * most recent pair.
     */
    public Activity pendingLoginActivity;

    public JHCallback pendingLoginCallback;

    /**
     * The handler is registered before the delegate exists. Each new instance registers its own
     * handler on the shared Bus.
     */
    public JHSdkImpl() {
        //注册回调处理对象到事件总线
        Bus.getDefault().register(callbackManager);
        //初始化对应的平台代理类
        lifecycleDispatcher = new PlatformDelegate(this);
    }

    /**
     * Builds a SignatureChecker over currentActivity and shows one of two dialogs depending on the
     * result. The null button listener means the button only dismisses the dialog.
     */
    public final void showNotice() {
        SignatureChecker signatureChecker = new SignatureChecker(currentActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // 验证签名
        if (signatureChecker.isSignatureValid()) {
            new AlertDialog.Builder(currentActivity)
                    .setMessage(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .setPositiveButton(StringDecoder.decode(new byte[]{}, new byte[]{}), null)
                    .show();
        } else {
            new AlertDialog.Builder(currentActivity)
                    .setMessage(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .setPositiveButton(StringDecoder.decode(new byte[]{}, new byte[]{}), null)
                    .show();
        }
    }

    /**
     * The exit callback is stored before the delegate is asked to exit, so whatever result the
     * delegate reports has a callback to reach.
     */
    @Override
    public void sdkGameExit(Activity activity, JHCallback callback) {
        log.print(StringDecoder.decode(new byte[]{}, new byte[]{}));

        if (null == activity || null == callback) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        callbackManager.setExitCallback(callback);

        lifecycleDispatcher.exit(activity);
    }

    /**
     * The activity is only null-checked and not otherwise used; the result is the string form of
     * SDKApplication's config.
     */
    @Override
    public String sdkGetConfig(Activity activity) {
        log.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (null == activity) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return SDKApplication.getSdkConfig().toString();
    }

    /**
     * currentActivity is recorded before branching, so both the immediate and the deferred init
     * path use it.
     */
    @Override
    public void sdkInit(Activity activity, String appKey, JHCallback callback) {
        log.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (null == activity || null == callback) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        currentActivity = activity;
        // A value of 0 means the user has not agreed yet. The game's requested orientation is
        // passed as an extra, and the request code 645 must match the check in
        // sdkOnActivityResult.
        if (SDKData.getIsAgreeDone() == 0) {
            //尚未同意隐私协议，缓存参数并弹出隐私框
            JHSdkImpl.appKey = appKey;
            initCallback = callback;
            Intent intent = new Intent(activity, JHPrivacyActivity.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), activity.getRequestedOrientation());
            activity.startActivityForResult(intent, 645);
        } else {
            initSdk(activity, appKey, callback);
        }
    }

    @Override
    public void sdkLogin(Activity activity, JHCallback callback) {
        log.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (null == activity || null == callback) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // Before init finishes, the login is only parked; calling resumePendingLogin later
        // re-enters this method.
        if (!isInitDone()) {   //SDK未初始化标记
            loginPending = true;
            //保存参数，稍后再执行登录
            pendingLoginActivity = activity;
            pendingLoginCallback = callback;
        } else {
            // The session flag is cleared before asking for permissions, so an earlier login no
            // longer counts while the new one runs. The callback is handed over through
            // setPayCallback as written.
            loginPending = false;
            this.callbackManager.setPayCallback(callback);

            setLoginSessionActive(false);

            PermissionGate.check(activity, new PermissionGate.PermissionListener() {
                @Override
                public void onGranted() {
                    //获取权限后，再执行登录
                    lifecycleDispatcher.login(activity);
                }

                @Override
                public void onDenied() {
                    //没有获取到权限，直接返回失败
                    Bus.getDefault().post(LoginEvent.ofLoginResult(101, StringDecoder.decode(new byte[]{}, new byte[]{})));
                }
            });
        }
    }

    /**
     * Unlike the other entry points, this one has no null check. It clears stored user data and
     * the session flag and marks the logout in SDKData before the delegate is told.
     */
    @Override
    public void sdkLogout(Activity activity) {
        SDKData.cleanUserData();
        setLoginSessionActive(false);
        SDKData.setIsDoLogout(true);

        lifecycleDispatcher.logout(activity);
    }

    @Override
    public void sdkOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log.print(StringDecoder.decode(new byte[]{}, new byte[]{}));

        //隐私框同意后继续初始化
        if (645 == requestCode && resultCode == Activity.RESULT_OK) {
            initSdk(currentActivity, appKey, initCallback);
        }

        if (null == activity) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        Bus.getDefault().post(new ActivityResultEvent(requestCode, resultCode, data, activity));
        lifecycleDispatcher.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void sdkOnConfigurationChanged(Activity activity, Configuration newConfig) {
        log.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (null == activity) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        lifecycleDispatcher.onConfigurationChanged(activity, newConfig);
    }

    @Override
    public void sdkOnCreate(Activity activity) {
        log.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (null == activity) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        lifecycleDispatcher.onCreate(activity);
    }

    @Override
    public void sdkOnDestroy(Activity activity) {
        log.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (null == activity) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        lifecycleDispatcher.onDestroy(activity);

        // sdkOnStop runs the same teardown, so the handler is released by whichever of the two
        // sees a finishing activity.
        if (activity.isFinishing() && callbackManager != null) {
            callbackManager.release();
            Bus.getDefault().unregister(callbackManager);
        }
    }

    @Override
    public void sdkOnNewIntent(Activity activity, Intent intent) {
        log.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (null == activity) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        lifecycleDispatcher.onNewIntent(activity, intent);
    }

    @Override
    public void sdkOnPause(Activity activity) {
        log.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (null == activity) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        lifecycleDispatcher.onPause(activity);

        // The pause is posted and passed to the ads instance only after the delegate has handled
        // it.
        Bus.getDefault().post(new PauseEvent(activity));
        JHAds.getInstance().onEvPause(activity);
    }

    @Override
    public void sdkOnRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        log.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (null == activity) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        lifecycleDispatcher.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void sdkOnRestart(Activity activity) {
        log.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (null == activity) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        lifecycleDispatcher.onRestart(activity);
    }

    @Override
    public void sdkOnResume(Activity activity) {
        log.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (null == activity) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        lifecycleDispatcher.onResume(activity);
        // An ActivityHolder carrying the resumed activity is posted so Bus listeners learn of it.
        // The ads instance is told after the delegate.
        Bus.getDefault().post(new ActivityHolder(activity));
        JHAds.getInstance().onEvResume(activity);
    }

    @Override
    public void sdkOnStart(Activity activity) {
        log.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (null == activity) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        lifecycleDispatcher.onStart(activity);
    }

    @Override
    public void sdkOnStop(Activity activity) {
        log.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (null == activity) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        lifecycleDispatcher.onStop(activity);

        if (activity.isFinishing() && callbackManager != null) {
            callbackManager.release();
            Bus.getDefault().unregister(callbackManager);
        }
    }

    /**
     * The callback is stored through setQueryCallback before the state checks, because each
     * outcome, including early refusals, is delivered as a PayResult on the Bus rather than by
     * calling the callback directly.
     */
    @Override
    public void sdkPay(Activity activity, JHPayInfo info, JHPayCallback callback) {
        log.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (null == activity || null == info || null == callback) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        this.callbackManager.setQueryCallback(callback);

        // Without init or an active login session, the request never reaches the delegate.
        // Otherwise PermissionGate.request must succeed before pay2 receives the info as a hash.
        if (!isInitDone()) {
            Bus.getDefault().post(PayResult.success(StringDecoder.decode(new byte[]{}, new byte[]{})));
        } else if (!isLoginSessionActive()) {
            Bus.getDefault().post(PayResult.success(StringDecoder.decode(new byte[]{}, new byte[]{})));
        } else {
            PermissionGate.request(activity, new PermissionGate.PermissionListener() {
                @Override
                public void onGranted() {
                    lifecycleDispatcher.pay2(activity, info.toHash());
                }

                @Override
                public void onDenied() {
                    Bus.getDefault().post(PayResult.success(StringDecoder.decode(new byte[]{}, new byte[]{})));
                }
            });
        }
    }

    /**
     * Only activity and info are null-checked; the callback is stored through setPauseCallback as
     * given.
     */
    @Override
    public void sdkSubmitInfo(Activity activity, JHSubmitInfo info, JHCallback callback) {
        log.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (null == activity || null == info) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        callbackManager.setPauseCallback(callback);

        // Both refusals use code 102. For example, calling this before sdkInit completes posts
        // StatusInfo 102, and so does calling it after init but before login.
        if (!isInitDone()) {
            Bus.getDefault().post(StatusInfo.create(102, StringDecoder.decode(new byte[]{}, new byte[]{})));
        } else if (!isLoginSessionActive()) {
            Bus.getDefault().post(StatusInfo.create(102, StringDecoder.decode(new byte[]{}, new byte[]{})));
        } else {
            lifecycleDispatcher.submitRoleInfo(activity, info.toHash());
        }
    }

    /**
     * Only initialization is checked here, not the login session. The callback is stored through
     * setResumeCallback.
     */
    @Override
    public void sdkSwitchAccount(Activity activity, JHCallback callback) {
        log.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (null == activity || null == callback) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        this.callbackManager.setResumeCallback(callback);

        if (!isInitDone()) {
            Bus.getDefault().post(SwitchResult.create(102, StringDecoder.decode(new byte[]{}, new byte[]{})));
        } else {
            // The session is dropped before the permission request, so a denial (code 101) also
            // leaves the user logged out.
            setLoginSessionActive(false);   //清除登录状态
            PermissionGate.request(activity, new PermissionGate.PermissionListener() {
                @Override
                public void onGranted() {
                    lifecycleDispatcher.switchAccount(activity);   //切换账号
                }

                @Override
                public void onDenied() {
                    //没有获取到权限，直接返回失败
                    Bus.getDefault().post(SwitchResult.create(101, StringDecoder.decode(new byte[]{}, new byte[]{})));
                }
            });
        }
    }

    @Override
    public void setLogoutCallback(JHLogoutCallback callback) {
        log.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (null == callback) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        callbackManager.setLogoutCallback(callback);
    }

    /**
     * 登陆状态的切换标记
     */
    public static synchronized void setLoginSessionActive(boolean loginSessionActive) {
        JHSdkImpl.loginSessionActive = loginSessionActive;
    }

    /**
     * 是否登陆状态
     */
    public static synchronized boolean isLoginSessionActive() {
        return loginSessionActive;
    }

    public static synchronized void setLoginPending(boolean loginPending) {
        JHSdkImpl.loginPending = loginPending;
    }

    public static synchronized boolean isLoginPending() {
        return loginPending;
    }

    /**
     * Does nothing unless both parked values exist. Because sdkLogin re-checks isInitDone, calling
     * this before init finishes simply parks the login again.
     */
    public void resumePendingLogin() {
        if (null != pendingLoginActivity && null != pendingLoginCallback) {
            sdkLogin(pendingLoginActivity, pendingLoginCallback);
        }
    }

    /**
     * 设置SDK的状态
     */
    public static synchronized void setInitDone(boolean initDone) {
        JHSdkImpl.initDone = initDone;
    }

    /**
     * 获取SDK的初始化状态
     */
    public static synchronized boolean isInitDone() {
        return initDone;
    }


    /**
     * 初始化SDK相关内容
     */
    public void initSdk(Activity activity, String appKey, JHCallback initCallback) {
        SDKApplication.doAfterAgree();
        //模拟器检测
        if (VerifyMnqUtils.verifyMnq(activity)) {
            //生成模拟器的标记
            DeviceIdStore.setStaticDeviceId(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        //配置了广告类时初始化广告SDK
        if (null != SDKApplication.getPlatformConfig().getAdsClass()
                && !SDKApplication.getPlatformConfig().getAdsClass().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            JHAds.getInstance().initAds(activity.getApplicationContext(), SDKData.getSdkGID(), SDKData.getSdkReferPkg(), DeviceIdStore.getInstance().fetchOaid(), SDKApplication.getPlatformConfig().getAdParams(), SDKApplication.getPlatformConfig().getReyunKey(), SDKData.isLogSwitch());
        }
        // The init callback is stored through setLoginCallback as written, before the app key is
        // saved.
        callbackManager.setLoginCallback(initCallback);
        SDKData.setSdkAppKey(appKey);
        //更新包版本检测，与本地版本一致则不删除，不一致则删除已下载的更新包
        try {
            // A stored update version that differs from the installed version name causes the
            // downloaded package to be deleted. For example, stored "2.1" against installed "2.0"
            // deletes it, equal names keep it, and an empty stored version skips the check.
            if (!TextUtils.isEmpty(SDKData.getUpdateApkVersion())) {
                String updateApkVersionName = AppUtils.getAppVersionName(activity.getPackageName());
                if (!SDKData.getUpdateApkVersion().equals(updateApkVersionName)) {
                    FileUtils.deleteFile(SDKData.getUpdateApkPath());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //权限验证
        PermissionGate.check(activity, new PermissionGate.PermissionListener() {
            @Override
            public void onDenied() {
                // A denied permission stops initialization here with error code 101, and
                // checkUpdate is never reached.
                Bus.getDefault().post(ApiResult.ofError(101, StringDecoder.decode(new byte[]{}, new byte[]{})));
            }

            @Override
            public void onGranted() {
                JHSdkImpl.this.checkUpdate();
            }
        });
    }

    /**
     * 启动更新检查，结束后执行平台初始化
     */
    public final void checkUpdate() {
        if (null == updateHelper) {
            updateHelper = new AppStarter();
        }

        updateHelper.start(currentActivity, new AppStarter.FinishListener() {
            @Override
            public void onFinish() {
                lifecycleDispatcher.init(getActivity());
            }
        });
    }

    /**
     * Same value as getCurrentActivity.
     */
    public static Activity getActivity() {
        return currentActivity;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Static access to an instance's delegate for code that holds only the instance.
     */
    public static PlatformDelegate getLifecycleDispatcher(JHSdkImpl helper) {
        return helper.lifecycleDispatcher;
    }

    /**
     * Static entry that starts the same update check as a granted permission in initSdk.
     */
    public static void triggerUpdateCheck(JHSdkImpl helper) {
        helper.checkUpdate();
    }
}
