/*
 * Reports game events to the TurboAgent SDK. initAds checks the app id and app name from the
 * params map and either initializes TurboAgent or sets doKS false. Every event method that reports
 * anything first checks doKS. Payment reports parse an integer from the amount, and the payment
 * and register reports also post a request through RequestUtils.
 */
package com.brilerix.fxcenter.core.sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.brilerix.fxcenter.pack.RequestUtils;
import com.brilerix.fxcenter.pack.StringDecoder;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;

import java.util.Map;

class KSAds implements IAds {
    /**
     * Starts true and only initAds sets it false, so events sent before initAds still reach
     * TurboAgent.
     */
    private boolean doKS = true;

    @Override
    public boolean overWritePkg() {
        return false;
    }

    @Override
    public String getPkg(Context context){
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void initAds(Context context, String gameID, String channel, String oaid, Map<String, String> params, boolean debug) {
        // Both values must be non-empty and differ from a decoded reference string; if either
        // check fails, TurboAgent is not initialized.
        String kwaiAppId = params.get("appId");
        String appId = params.get("appName");
        boolean check1 = !TextUtils.isEmpty(kwaiAppId) && !StringDecoder.decode(new byte[]{}, new byte[]{}).equals(kwaiAppId);
        boolean check2 = !TextUtils.isEmpty(appId) && !StringDecoder.decode(new byte[]{}, new byte[]{}).equals(appId);

        if (check1 && check2) {
            TurboAgent.init(TurboConfig.TurboConfigBuilder.create(context).setAppId(kwaiAppId).setAppName(appId).setAppChannel(channel).setEnableDebug(debug).build());
        } else {
            doKS = false;
        }
    }

    @Override
    public void onEvPay(Activity activity, String orderID, String productName, String productID, String amount) {
        if (doKS) {
            try {
                // Cuts amount before the first occurrence of a decoded separator and parses that
                // part as an int; with the separator at index 3, the first three characters are
                // parsed. When the separator is absent, indexOf gives -1 and substring throws;
                // that exception and bad number text are both caught, so nothing is reported.
                TurboAgent.onPay(Integer.parseInt(amount.substring(0, amount.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{})))));
                // Runs only if the parse above succeeded, since an exception skips it.
                RequestUtils.sendPost(StringDecoder.decode(new byte[]{}, new byte[]{}), amount);
            } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEvPayNoReport(Activity activity, String orderID, String productName, String productID, String amount) {
        if (doKS) {
            try {
                // Uses the same parse as onEvPay but sends no follow-up post.
                TurboAgent.onPay(Integer.parseInt(amount.substring(0, amount.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{})))));
            } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEvRegister(Activity activity, String uid, String type) {
        if (doKS) {
            TurboAgent.onRegister();
            RequestUtils.sendPost("register", "");
        }
    }

    @Override
    public void onEvLogin(Activity activity, String uid, String type) {
    }

    @Override
    public void onRoleCreate(Activity activity, String roleId, String serverId) {
        if (doKS) {
            // Only the server id is passed on; roleId is not used here.
            TurboAgent.onGameCreateRole(serverId);
        }
    }

    @Override
    public void onEvActive(Activity activity) {

    }

    @Override
    public void onEvResume(Activity activity) {
        if (doKS) {
            TurboAgent.onPageResume(activity);
        }
    }

    @Override
    public void onEvPause(Activity activity) {
        if (doKS) {
            TurboAgent.onPagePause(activity);
        }
    }

    @Override
    public void onExit(Activity activity) {

    }


}
