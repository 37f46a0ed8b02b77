/*
 * Bridges a game's platform calls to the SDK's login, payment, account-switch and exit flows
 * through the default Bus. init must run first, because it builds the floating window manager, the
 * login controller and the payment helper, then posts an InitEvent. Requests check JHSdkImpl state
 * and post an error event instead when a precondition fails; otherwise they post
 * ActionType.forTypeThree and hand off to a helper. The @BusReceiver handlers run on the main
 * thread and wrap each result into the event the game receives, several of them also posting
 * ActionType.forTypeTwo. release frees the helpers when the activity is destroyed or finishing.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.log.JHLog;
import com.brilerix.fxcenter.framework.log.LogFactory;
import com.brilerix.fxcenter.framework.xbus.Bus;
import com.brilerix.fxcenter.framework.xbus.annotation.BusReceiver;

import java.util.HashMap;

public class SdkGameAdapter implements PlatformApi {

    public static final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static JHLog log = LogFactory.getLog(StringDecoder.decode(new byte[]{}, new byte[]{}), true);

    /**
     * Created in init and set to null by release. pay, switchAccount, logout and login dereference
     * these without a null check, so those calls belong between init and release.
     */
    public LocalPay payManager;
    public LoginFlowController userManager;
    public FloatWindowManager lifecycleHandler;
    public Activity activity;

    @Override
    public void submitInfo(Activity ctx, HashMap<String, String> params) {
        log.print(StringDecoder.decode(new byte[]{}, new byte[]{}) + params.toString());
    }

    @Override
    public String prePay(Activity ctx) {
        // Always returns null; no pre-payment data is produced here.
        return null;
    }

    @Override
    public void init(Activity ctx) {
        log.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity = ctx;
        // The window manager is registered on the default bus. pause, resume and release are
        // forwarded to it from the lifecycle callbacks below.
        lifecycleHandler = new FloatWindowManager(ctx);
        Bus.getDefault().register(lifecycleHandler);
        userManager = new LoginFlowController();
        payManager = new LocalPay();
        // This post comes back through onInitEvent, which forwards it to the game as an ApiResult.
        Bus.getDefault().post(InitEvent.newEmpty());
    }

    @Override
    public void pay(Activity ctx, HashMap<String, String> params) {
        log.print(StringDecoder.decode(new byte[]{}, new byte[]{}) + params.toString());
        // Payment is refused before init, and again without an active login session. Each refusal
        // is a StatusEvent from createSuccess, which gives code 1. onPayResult forwards it as a
        // PayResult, just like a real payment outcome.
        if (!JHSdkImpl.isInitDone()) {
            Bus.getDefault().post(StatusEvent.createSuccess(StringDecoder.decode(new byte[]{}, new byte[]{})));
            return;
        }
        if (!JHSdkImpl.isLoginSessionActive()) {
            Bus.getDefault().post(StatusEvent.createSuccess(StringDecoder.decode(new byte[]{}, new byte[]{})));
            return;
        }
        // forTypeThree is posted before the flow starts. The result handlers post forTypeTwo once
        // a result arrives.
        Bus.getDefault().post(ActionType.forTypeThree());
        payManager.start(ctx, params);
    }

    @Override
    public void switchAccount(Activity ctx) {
        log.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!JHSdkImpl.isInitDone()) {
            // Code 102 is sent as an ApiResult2, the same type onSwitchResult forwards as a
            // SwitchResult.
            Bus.getDefault().post(ApiResult2.ofError(102, StringDecoder.decode(new byte[]{}, new byte[]{})));
            return;
        }
        Bus.getDefault().post(ActionType.forTypeThree());
        userManager.attachActivity(ctx);
    }

    @BusReceiver(mode = Bus.EventMode.Main)
    public void onInitEvent(InitEvent event) {
        log.print(StringDecoder.decode(new byte[]{}, new byte[]{}) + event.toString());
        Bus.getDefault().post(new ApiResult(event));
    }

    @BusReceiver(mode = Bus.EventMode.Main)
    public void onLoginResult(AccountEvent event) {
        log.print(StringDecoder.decode(new byte[]{}, new byte[]{}) + event.toString());
        Bus.getDefault().post(new LoginEvent(event));
        // The switch status is set to true whatever state the AccountEvent carries, including the
        // 102 error from login.
        SDKData.setFwSwitchStatus(true);
        Bus.getDefault().post(ActionType.forTypeTwo());
    }

    @BusReceiver(mode = Bus.EventMode.Main)
    public void onPayResult(StatusEvent result) {
        log.print(StringDecoder.decode(new byte[]{}, new byte[]{}) + result.toString());
        // Runs for every payment result, including both refusals from pay.
        SdkManager.getInstance().startDelayed();
        Bus.getDefault().post(ActionType.forTypeTwo());
        Bus.getDefault().post(new PayResult(result));
    }

    @BusReceiver(mode = Bus.EventMode.Main)
    public void onSwitchResult(ApiResult2 result) {
        log.print(StringDecoder.decode(new byte[]{}, new byte[]{}) + result.toString());
        Bus.getDefault().post(new SwitchResult(result));
        SDKData.setFwSwitchStatus(true);
        Bus.getDefault().post(ActionType.forTypeTwo());
    }

    @BusReceiver(mode = Bus.EventMode.Main)
    public void onExitResult(ResponseData exitResult) {
        log.print(StringDecoder.decode(new byte[]{}, new byte[]{}) + exitResult.toString());
        // The 102 posted by toContinue takes the non-zero branch and gets forTypeTwo. A status of
        // 0 cancels through SdkManager instead. An ExitResult is posted in both cases.
        if (exitResult.getStatus() != 0) {
            Bus.getDefault().post(ActionType.forTypeTwo());
        } else {
            SdkManager.getInstance().cancel();
        }
        Bus.getDefault().post(new ExitResult(exitResult));
    }

    @BusReceiver(mode = Bus.EventMode.Main)
    public void onLogout(EmptyPlaceholder logout) {
        log.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Logout goes the other way from the result handlers: it posts forTypeThree, then an empty
        // PlaceholderHolder.
        Bus.getDefault().post(ActionType.forTypeThree());
        Bus.getDefault().post(new PlaceholderHolder());
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        log.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void logout(Activity ctx) {
        log.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
        userManager.postCloseEvent(ctx);
    }

    @Override
    public void login(Activity ctx) {
        log.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!JHSdkImpl.isInitDone()) {
            // Login before init posts an AccountEvent with error code 102. onLoginResult forwards
            // it as a LoginEvent, just like a real login result.
            Bus.getDefault().post(AccountEvent.withCode(102, StringDecoder.decode(new byte[]{}, new byte[]{})));
            return;
        }
        Bus.getDefault().post(ActionType.forTypeThree());
        userManager.startLogin(ctx);
    }

    @Override
    public void exitGame(Activity ctx) {
        log.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Bus.getDefault().post(ActionType.forTypeThree());
        // Both dialog callbacks post a ResponseData, which returns through onExitResult.
        ExitDialog.showExit(ctx, new ExitDialog.ExitListener() {
            @Override
            public void onExit() {
                Bus.getDefault().post(ResponseData.createEmpty());
            }

            @Override
            public void toContinue() {
                Bus.getDefault().post(ResponseData.create(102, StringDecoder.decode(new byte[]{}, new byte[]{})));
            }
        });
    }

    @Override
    public void onCreate(Activity activity) {
        log.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onDestroy(Activity activity) {
        log.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
        release();
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        log.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onPause(Activity activity) {
        log.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The null check matters because release may already have run from onStop.
        if (lifecycleHandler != null) lifecycleHandler.onActivityPause();
    }

    @Override
    public void onResume(Activity activity) {
        log.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (lifecycleHandler != null) lifecycleHandler.onActivityResume();
    }

    @Override
    public void onRestart(Activity activity) {
        log.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onStop(Activity activity) {
        log.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A finishing activity is released here already. The later release from onDestroy then
        // finds every field null and does nothing.
        if (activity != null && activity.isFinishing()) {
            release();
        }
    }

    @Override
    public void onStart(Activity activity) {
        log.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Frees each helper once and sets its field to null, so repeated calls are harmless and later
     * lifecycle callbacks skip the window manager.
     */
    public final void release() {
        if (lifecycleHandler != null) {
            lifecycleHandler.onDestroy();
            lifecycleHandler = null;
        }
        if (payManager != null) {
            payManager.release();
            payManager = null;
        }
        if (userManager != null) {
            userManager.releaseDialogs();
            userManager = null;
        }
    }

    @Override
    public void sdkOnRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        log.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
