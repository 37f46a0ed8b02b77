/*
 * Adapts the shared IAds event callbacks to the AppLog and GameReportHelper reporting library.
 * initAds reads an app id from the config map and either starts AppLog or clears doTT. doTT then
 * gates the login, register, pay and role-creation hooks, so initAds has to run first for that
 * choice to take effect. getPkg derives a package id from the channel that HumeSDK reads, falling
 * back to the SDK config, and overWritePkg returns true for this adapter. Register and pay events
 * also send a POST to a server through RequestUtils.
 */
package com.brilerix.fxcenter.core.sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.bytedance.hume.readapk.HumeSDK;
import com.brilerix.fxcenter.core.sdk.SDKApplication;
import com.brilerix.fxcenter.pack.JHSdkImpl;
import com.brilerix.fxcenter.pack.RequestUtils;
import com.brilerix.fxcenter.pack.StringDecoder;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class TouTiaoAds implements IAds {
    /**
     * Starts true and is cleared only by initAds when the config lacks an app id, so hooks called
     * before initAds still report.
     */
    private boolean doTT = true;
    private boolean isInit = false;

    public TouTiaoAds() { }

    @Override
    public String getPkg(Context context) {
        // HumeSDK reads a channel value from the installed package; a null or empty result takes
        // the else branch and uses the package id from the SDK config instead.
        String pkg = HumeSDK.getChannel(context);
        if (!TextUtils.isEmpty(pkg)) {
            // A decoded substring is removed before the text is parsed as JSON, and this stripped
            // text becomes the result whenever parsing fails.
            String origValue = pkg.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            try {
                JSONObject js = new JSONObject(origValue);
                // getString throws JSONException when the decoded key is absent, so a missing
                // field also ends in returning origValue.
                pkg = js.getString(
                                 StringDecoder.decode(new byte[]{}, new byte[]{}));
            } catch (JSONException e) {
                e.printStackTrace();
                return origValue;
            }
        } else {
            pkg = SDKApplication.getSdkConfig().getPkgId();
        }
        return pkg;
    }

    @Override
    public void initAds(Context context, String channel, String gameName, String gameVersionName, Map<String, String> config, boolean isDebug) {
        Log.d( StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A null or empty app id skips AppLog setup entirely and takes the else branch that
        // disables every gated event.
        String appid = config.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(appid)) {
            Log.d(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            InitConfig initConfig = new InitConfig(appid,channel);
            initConfig.setUriConfig(0);
            initConfig.setEnablePlay(true);
            initConfig.setAutoTrackEnabled(true);
            // setEncryptAndCompress is a static AppLog setting, so it applies to the library as a
            // whole rather than to this InitConfig alone.
            if (isDebug) {
                initConfig.setLogEnable(true);
                initConfig.setLogger(new ILogger() {
                    @Override
                    public void log(String msg, Throwable throwable) {
                        Log.d(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                     
                    }
                });
                AppLog.setEncryptAndCompress(false);
            } else {
                initConfig.setLogEnable(false);
                AppLog.setEncryptAndCompress(true);
            }
            // Init comes after every setter and after setEncryptAndCompress, so the finished
            // config and the static setting are both in place when AppLog starts.
            AppLog.init(context, initConfig, JHSdkImpl.getCurrentActivity());
        } else {
            Log.d(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Once false, login, register, pay and role hooks do nothing for the rest of this
            // object's life, because nothing sets doTT back to true.
            doTT = false;
        }

    }

    @Override
    public boolean overWritePkg() {
        return true;
    }

    @Override
    public void onEvActive(Activity activity) {

    }

    @Override
    public void onEvLogin(Activity activity, String loginType, String user) {
        if (doTT) {
            GameReportHelper.onEventLogin(user, true);
        }
    }

    @Override
    public void onEvPause(Activity activity) {
        Log.d(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onEvResume(Activity activity) {

    }

    @Override
    public void onEvRegister(Activity activity, String registerType, String user) {
        if (doTT) {
            GameReportHelper.onEventRegister(registerType, true);
            // The POST goes to a decoded address with an empty body, right after the register
            // event is reported.
            RequestUtils.sendPost( StringDecoder.decode(new byte[]{}, new byte[]{}),"");
        }
    }

    @Override
    public void onEvPay(Activity activity, String orderId, String user, String productid, String amount) {
        if (doTT) {
            try {
                // Only the text before the first decoded separator is kept; if the separator were
                // at index 2, realAmount would be the first two characters. A missing separator
                // makes indexOf return -1 and substring throw, and the catch then skips reporting.
                String realAmount = amount.substring(0, amount.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{})));
                int pay = Integer.parseInt(realAmount);
                // user fills both of the first two arguments and the count is fixed at 1, while
                // the parsed integer pay goes last.
                GameReportHelper.onEventPurchase(user, user, String.valueOf(realAmount), 1, productid, StringDecoder.decode(new byte[]{}, new byte[]{}), true, pay);
                // The POST carries the full original amount, not the trimmed prefix, and is
                // reached only after parsing and the purchase report succeed.
                RequestUtils.sendPost(StringDecoder.decode(new byte[]{}, new byte[]{}),amount);
            } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEvPayNoReport(Activity activity, String orderId, String user, String productid, String amount) {
        if (doTT) {
            try {
                // Same parsing and purchase report as onEvPay, but no server POST follows.
                String realAmount = amount.substring(0, amount.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{})));
                int pay = Integer.parseInt(realAmount);
                GameReportHelper.onEventPurchase(user, user, String.valueOf(realAmount), 1, productid, StringDecoder.decode(new byte[]{}, new byte[]{}), true, pay);
               
            } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onRoleCreate(Activity activity, String roleId, String roleName) {
        if (doTT) {
            GameReportHelper.onEventCreateGameRole(roleId);
        }
    }

    @Override
    public void onExit(Activity activity) {
    }
}
