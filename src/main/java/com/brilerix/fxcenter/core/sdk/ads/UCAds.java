/*
 * Adapts the IAds callbacks to GismSDK. initAds calls GismSDK.init only when both an app id and an
 * app name from the config are non-empty and differ from decoded values. Otherwise doUC goes
 * false, and the register and pay hooks then skip reporting. Launch, exit and role-creation hooks
 * call GismSDK directly. getPkg returns a fixed decoded string and overWritePkg returns false.
 */
package com.brilerix.fxcenter.core.sdk.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.elsavia.sdk.GismConfig;
import com.elsavia.sdk.GismEventBuilder;
import com.elsavia.sdk.GismSDK;
import com.brilerix.fxcenter.pack.RequestUtils;
import com.brilerix.fxcenter.pack.StringDecoder;

import java.util.Map;

class UCAds implements IAds {
    /**
     * Cleared by initAds when validation fails or init throws NumberFormatException; the register
     * hook and both pay hooks check it.
     */
    private boolean doUC = true;

    public UCAds() {
    }

    @Override
    public void initAds(Context context, String channel, String gameName, String gameVersionName, Map<String, String> config, boolean isDebug) {
        String appId = config.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String appName = config.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Both values must pass their check, so a blank or matching name alone is enough to
        // disable reporting.
        boolean bValid = !TextUtils.isEmpty(appId) && !StringDecoder.decode(new byte[]{}, new byte[]{}).equals(appId);
        boolean nValid = !TextUtils.isEmpty(appName) && !StringDecoder.decode(new byte[]{}, new byte[]{}).equals(appName);
        if (bValid && nValid) {
            try {
                // The context is cast to Application, so callers must pass the application object
                // itself; any other Context type fails the cast.
                GismSDK.init(GismConfig.newBuilder((Application) context)
                	.appID(appId)
                	.appName(appName)
                	.appChannel(channel)
                	.build());
                if (isDebug) {
                    GismSDK.debug();
                }
            } catch (NumberFormatException e) {
                doUC = false;
            }
        } else {
            doUC = false;
        }
    }

    @Override
    public String getPkg(Context context) {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public boolean overWritePkg() {
        return false;
    }

    @Override
    public void onEvActive(Activity activity) {
        GismSDK.onLaunchApp();
    }

    @Override
    public void onEvLogin(Activity activity, String loginType, String user) {

    }

    @Override
    public void onEvPause(Activity activity) {
    }

    @Override
    public void onEvResume(Activity activity) {

    }

    @Override
    public void onEvRegister(Activity activity, String registerType, String user) {
        if (doUC) {
            GismSDK.onEvent(GismEventBuilder.onRegisterEvent().isRegisterSuccess(true).registerType(registerType).build());
            RequestUtils.sendPost( StringDecoder.decode(new byte[]{}, new byte[]{}),"");
        }
    }

    @Override
    public void onEvPay(Activity activity, String orderId, String user, String productid, String amount) {
        if (doUC) {
            try {
                // The amount is parsed whole, e.g. "6.00" becomes 6.0f; a non-numeric amount
                // throws, is caught, and skips the POST that follows.
                GismSDK.onEvent(GismEventBuilder.onPayEvent().payAmount(Float.parseFloat(amount)).isPaySuccess(true).build());
                RequestUtils.sendPost(
                                StringDecoder.decode(new byte[]{}, new byte[]{}),amount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEvPayNoReport(Activity activity, String orderId, String user, String productid, String amount) {
        if (doUC) {
            try {
                // Same pay event as onEvPay but without the server POST.
                GismSDK.onEvent(GismEventBuilder.onPayEvent().payAmount(Float.parseFloat(amount)).isPaySuccess(true).build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onExit(Activity activity) {
        GismSDK.onExitApp();
    }

    @Override
    public void onRoleCreate(Activity activity, String roleId, String roleName) {
        try {
            // roleId and roleName go into one role event under two decoded keys; any exception is
            // only printed.
            GismSDK.onEvent(GismEventBuilder.onRoleEVent().putKeyValue(StringDecoder.decode(new byte[]{}, new byte[]{}), roleId).putKeyValue(StringDecoder.decode(new byte[]{}, new byte[]{}), roleName).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
