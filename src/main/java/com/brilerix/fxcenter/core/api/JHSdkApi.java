/*
 * Gives the game one shared entry object whose methods log a decoded message and then forward the
 * same arguments to a single JHSdkImpl built with the singleton. Most methods pass straight
 * through. Pay and submit-info first call debugParam with a confirm callback, and they reach the
 * core only from onConfirm, and only if checkParam passes; otherwise the caller's callback gets
 * onFail. Pay requests are also rate-limited by a static timestamp that every caller shares.
 */
package com.brilerix.fxcenter.core.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.brilerix.fxcenter.core.api.callback.JHCallback;
import com.brilerix.fxcenter.core.api.callback.JHLogoutCallback;
import com.brilerix.fxcenter.core.api.callback.JHPayCallback;
import com.brilerix.fxcenter.framework.log.JHLog;
import com.brilerix.fxcenter.framework.log.LogFactory;
import com.brilerix.fxcenter.framework.view.common.ConfirmDialog;
import com.brilerix.fxcenter.pack.JHSdkImpl;
import com.brilerix.fxcenter.pack.StringDecoder;

public class JHSdkApi implements IJHSdk{
    private final static String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static JHLog logger = LogFactory.getLog(StringDecoder.decode(new byte[]{}, new byte[]{}),true);

    /**
     * INSTANCE is built when SingletonHolder is first initialised, which happens on the first
     * getInstance call; JVM class initialisation ensures it is constructed once, with no explicit
     * locking.
     */
    public static JHSdkApi getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static class SingletonHolder {
        private static final JHSdkApi INSTANCE = new JHSdkApi();

        private SingletonHolder() {
        }
    }

    /**
     * Every forwarded call goes to this one core object, created in the private constructor, so
     * all users of getInstance share its state.
     */
    private JHSdkImpl mSDKCore;
    // minimum time in milliseconds between two pay requests
    private static final long PAY_CALL_INTERVAL = 1500;
    /**
     * Holds the time of the last accepted pay request in milliseconds; zero means none yet, so the
     * first call always passes the interval check.
     */
    private static long sLastPayCallTime=0;
    private JHSdkApi() {
        mSDKCore = new JHSdkImpl();
    }

    @Override
    public void sdkGameExit(Activity mainAct, JHCallback callback) {
        logger.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
        mSDKCore.sdkGameExit(mainAct, callback);
    }

    @Override
    public String sdkGetConfig(Activity mainAct) {
        logger.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return mSDKCore.sdkGetConfig(mainAct);
    }

    @Override
    public void sdkInit(Activity mainAct, String gameVersion, JHCallback callback) {
        logger.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
        mSDKCore.sdkInit(mainAct, gameVersion, callback);
    }

    @Override
    public void sdkLogin(Activity mainAct, JHCallback callback) {
        logger.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
        mSDKCore.sdkLogin(mainAct, callback);
    }

    @Override
    public void sdkLogout(Activity mainAct) {
        logger.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
        mSDKCore.sdkLogout(mainAct);
    }

    @Override
    public void sdkOnActivityResult(Activity mainAct, int requestCode, int resultCode, Intent data) {
        logger.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
        mSDKCore.sdkOnActivityResult(mainAct, requestCode, resultCode, data);
    }

    @Override
    public void sdkOnConfigurationChanged(Activity mainAct, Configuration newConfig) {
        logger.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
        mSDKCore.sdkOnConfigurationChanged(mainAct, newConfig);
    }

    @Override
    public void sdkOnCreate(Activity mainAct) {
        logger.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
        mSDKCore.sdkOnCreate(mainAct);
    }

    @Override
    public void sdkOnDestroy(Activity mainAct) {
        logger.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
        mSDKCore.sdkOnDestroy(mainAct);
    }

    @Override
    public void sdkOnNewIntent(Activity mainAct, Intent intent) {
        logger.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
        mSDKCore.sdkOnNewIntent(mainAct, intent);
    }

    @Override
    public void sdkOnPause(Activity mainAct) {
        logger.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
        mSDKCore.sdkOnPause(mainAct);
    }

    @Override
    public void sdkOnRequestPermissionsResult(Activity mainAct, int requestCode, String[] permissions, int[] grantResults) {
        logger.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
        mSDKCore.sdkOnRequestPermissionsResult(mainAct, requestCode, permissions, grantResults);
    }

    @Override
    public void sdkOnRestart(Activity mainAct) {
        logger.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
        mSDKCore.sdkOnRestart(mainAct);
    }

    @Override
    public void sdkOnResume(Activity mainAct) {
        logger.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
        mSDKCore.sdkOnResume(mainAct);
    }

    @Override
    public void sdkOnStart(Activity mainAct) {
        logger.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
        mSDKCore.sdkOnStart(mainAct);
    }

    @Override
    public void sdkOnStop(Activity mainAct) {
        logger.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
        mSDKCore.sdkOnStop(mainAct);
    }

    @Override
    public void sdkPay(final Activity mainAct, final JHPayInfo payInfo, final JHPayCallback callback) {
        logger.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Example: a request accepted at 10,000 ms stores 10,000; a call at 11,000 gives 1,000 <
        // 1,500 and fails without moving the timestamp; a call at 11,600 gives 1,600 and is
        // accepted.
        long now = System.currentTimeMillis();
        if (now - sLastPayCallTime < PAY_CALL_INTERVAL) {
            callback.onFail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // The timestamp is updated before confirmation and validation, so a request that is later
        // cancelled or rejected by checkParam still blocks new pay calls for the next 1,500 ms.
        sLastPayCallTime = now;
        // The core is reached only from onConfirm, so the pay flow continues only when debugParam
        // invokes that callback.
        payInfo.debugParam(mainAct, new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                // Validation runs only after confirmation; if checkParam fails, the core is never
                // called and the caller gets a single onFail.
                if (payInfo.checkParam()) {
                    mSDKCore.sdkPay(mainAct, payInfo, callback);
                } else {
                    callback.onFail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            // Cancelling invokes no callback, so the caller receives neither success nor failure
            // for this request.
            @Override
            public void onCancel() {
            }
        });

    }

    @Override
    public void sdkSubmitInfo(final Activity mainAct, final JHSubmitInfo submitInfo, final JHCallback callback) {
        logger.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Follows the same confirm-then-validate path as sdkPay, but with no rate limit.
        submitInfo.debugParam(mainAct, new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                if (submitInfo.checkParam()) {
                    mSDKCore.sdkSubmitInfo(mainAct, submitInfo, callback);
                } else {
                    // Submit-info failures report the numeric code 102 with the message, whereas
                    // pay failures pass only a message.
                    callback.onFail(102, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onCancel() {

            }
        });

    }

    @Override
    public void sdkSwitchAccount(Activity mainAct, JHCallback callback) {
        logger.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
        mSDKCore.sdkSwitchAccount(mainAct, callback);
    }

    @Override
    public void setLogoutCallback(JHLogoutCallback callback) {
        // Unlike the other methods, this logs nothing; the callback is only handed to the core.
        mSDKCore.setLogoutCallback(callback);
    }

}
