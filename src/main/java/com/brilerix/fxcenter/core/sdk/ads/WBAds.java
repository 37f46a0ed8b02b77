/*
 * Adapts IAds callbacks to WbSDKHelper and WbReportHelper. initAds needs a non-empty app id that
 * differs from a decoded value, defaults a missing app key to an empty string, and feeds isDebug
 * to both the debug and log options. A failed check or init clears doWB, and each reporting hook
 * checks doWB before calling WbReportHelper, so initAds decides whether anything is reported.
 * Register and pay also send a POST to a server through RequestUtils. getPkg returns a fixed
 * decoded string and overWritePkg returns false.
 */
package com.brilerix.fxcenter.core.sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.brilerix.fxcenter.pack.RequestUtils;
import com.brilerix.fxcenter.pack.StringDecoder;
import com.weibo.ads.sdk.WbConfigOptions;
import com.weibo.ads.sdk.WbReportHelper;
import com.weibo.ads.sdk.WbSDKHelper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class WBAds implements IAds {
    /**
     * Starts true; initAds clears it, and nothing sets it back, so the hooks that check it stay
     * silent for this object's life.
     */
    private boolean doWB = true;

    public WBAds() {
    }

    @Override
    public void initAds(Context context, String channel, String gameName, String gameVersionName, Map<String, String> config, boolean isDebug) {
        String appId = config.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String appKey = config.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean bValid = !TextUtils.isEmpty(appId) && !StringDecoder.decode(new byte[]{}, new byte[]{}).equals(appId);
        // The app key is optional: null or empty becomes an empty string so WbConfigOptions always
        // receives a non-null key.
        if (TextUtils.isEmpty(appKey)) {
            appKey = "";
        }
        // Only the app id decides whether init runs; the key never disables reporting.
        if (bValid) {
            try {
                WbSDKHelper.init(context, new WbConfigOptions(appId, appKey)
                        .setEnablePlay(true)
                        .setDebug(isDebug)
                        .setEnableLog(isDebug)
                );
            } catch (NumberFormatException e) {
                // A NumberFormatException from building the options or from init turns reporting
                // off instead of propagating.
                doWB = false;
            }
        } else {
            doWB = false;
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
        if (doWB) {
            // Activation is reported only when doWB is still true after initAds.
            WbReportHelper.onEventActivate();
        }
    }

    @Override
    public void onEvLogin(Activity activity, String loginType, String user) {
        if (doWB) {
            JSONObject endAccoundbox = new JSONObject();
            try {
                endAccoundbox.put(StringDecoder.decode(new byte[]{}, new byte[]{}), user);
           
                WbReportHelper.onEventLogin();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEvPause(Activity activity) {

    }

    @Override
    public void onEvResume(Activity activity) {

    }

    @Override
    public void onEvRegister(Activity activity, String registerType, String user) {
        if (doWB) {
            JSONObject endAccoundbox = new JSONObject();
            try {
                endAccoundbox.put(StringDecoder.decode(new byte[]{}, new byte[]{}), registerType);
                // The register report and the POST share one try block, so a JSONException from
                // the put skips both of them.
                WbReportHelper.onEventRegister();
                RequestUtils.sendPost( StringDecoder.decode(new byte[]{}, new byte[]{}),"");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEvPay(Activity activity, String orderId, String user, String productid, String amount) {
        if (doWB) {
            try {
                // The amount string is passed as is, with no parsing; any exception from the
                // report is caught and also skips the POST below.
                WbReportHelper.onEventPurchase(amount);
                RequestUtils.sendPost(
                                StringDecoder.decode(new byte[]{}, new byte[]{}),amount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEvPayNoReport(Activity activity, String orderId, String user, String productid, String amount) {
        if (doWB) {
            try {
                // Same purchase report as onEvPay without the server POST.
                WbReportHelper.onEventPurchase(amount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onExit(Activity activity) {

    }

    @Override
    public void onRoleCreate(Activity activity, String roleId, String roleName) {
        if (doWB) {
            try {
                JSONObject role = new JSONObject();
                role.put(StringDecoder.decode(new byte[]{}, new byte[]{}), roleId);
                role.put(StringDecoder.decode(new byte[]{}, new byte[]{}), roleName);
    
                // onEventCreateRole takes no arguments and runs only after both puts succeed; an
                // exception from either is printed and skips the report.
                WbReportHelper.onEventCreateRole();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
