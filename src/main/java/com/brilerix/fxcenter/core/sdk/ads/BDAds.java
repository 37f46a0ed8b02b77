/*
 * Forwards game events (registration, login, payment, role creation) to the BaiduAction tracking
 * SDK, configured from the SDK config map. initAds decides whether tracking is usable and records
 * the result in doBD, which most event methods check first. Payment events parse an amount from a
 * string prefix, report it multiplied by 100, and onEvPay also POSTs through RequestUtils.
 */
package com.brilerix.fxcenter.core.sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.action.BaiduAction;
import com.brilerix.fxcenter.pack.RequestUtils;
import com.brilerix.fxcenter.pack.StringDecoder;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class BDAds implements IAds {
    /**
     * Starts true and is only ever set to false by initAds. Nothing sets it back, and event calls
     * made before initAds are not gated.
     */
    private boolean doBD = true;

    public BDAds() {}

    @Override
    public String getPkg(Context context) {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public boolean overWritePkg() {
        return false;
    }

    @Override
    public void initAds(Context context, String gameName, String userId, String channel, Map<String, String> sdkConfig, boolean isDebug) {

        String baiduAppID = sdkConfig.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String baiduAppSecret = sdkConfig.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A value counts as empty when it is null, zero-length or equal to a decoded sentinel
        // string. A config entry left at that sentinel disables tracking just like a missing one.
        boolean baiduAppIDEmpty = TextUtils.isEmpty(baiduAppID) || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(baiduAppID);
        boolean baiduAppSecretEmpty = TextUtils.isEmpty(baiduAppSecret) || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(baiduAppSecret);
        if (baiduAppIDEmpty || baiduAppSecretEmpty) {
            doBD = false;
        } else {
            try {
                System.loadLibrary(StringDecoder.decode(new byte[]{}, new byte[]{}));
                BaiduAction.setPrintLog(isDebug);
                BaiduAction.enableClip(false);
                // The app ID must parse as a long. If it does not, the exception is thrown here
                // after setPrintLog and enableClip have already run, init is never reached, and
                // doBD becomes false.
                BaiduAction.init(context, Long.parseLong(baiduAppID), baiduAppSecret);
                // Reports a permission result for request code 1024 with empty permission and
                // grant arrays.
                BaiduAction.onRequestPermissionsResult(1024, new String[]{}, new int[]{});
            } catch (NumberFormatException ignore) {
                doBD = false;
            }
        }
    }

    @Override
    public void onEvRegister(Activity activity, String loginType, String uid) {
        if (doBD) {
            JSONObject trackData = new JSONObject();
            try {
                // If put fails, the trace is printed and the action below is still logged with the
                // JSON as it stands.
                trackData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), loginType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            BaiduAction.logAction(StringDecoder.decode(new byte[]{}, new byte[]{}), trackData);
            // Posts an empty body, whereas onEvPay sends the whole uid string.
            RequestUtils.sendPost(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        }
    }

    @Override
    public void onEvActive(Activity activity) {
        // Runs on every call, without checking doBD.
        BaiduAction.setPrivacyStatus(1);
    }

    @Override
    public void onEvLogin(Activity activity, String pay, String user) {
        if (doBD) {
            JSONObject trackData = new JSONObject();
            try {
                trackData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), user);
                BaiduAction.logAction(StringDecoder.decode(new byte[]{}, new byte[]{}), trackData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEvPayNoReport(Activity activity, String pay, String productID, String productName, String user) {
        if (doBD) {
            try {
                String totalAmount;
                // The amount is the text before the first occurrence of a decoded separator. With
                // no separator, indexOf gives -1 and substring throws, and the catch swallows it,
                // so nothing is logged.
                totalAmount = user.substring(0, user.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{})));
                int value = Integer.parseInt(totalAmount);
                JSONObject trackData = new JSONObject();
                // Scaled by 100: a prefix of "6" is logged as 600.
                trackData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value * 100);
                BaiduAction.logAction(StringDecoder.decode(new byte[]{}, new byte[]{}), trackData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEvPay(Activity activity, String pay, String productID, String productName, String uid) {
        if (doBD) {
            try {
                String totalAmount;
                totalAmount = uid.substring(0, uid.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{})));
                int value = Integer.parseInt(totalAmount);
                JSONObject trackData = new JSONObject();
                trackData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value * 100);
                BaiduAction.logAction(StringDecoder.decode(new byte[]{}, new byte[]{}), trackData);
                // Runs only after the amount parsed and the action was logged. This POST is the
                // only difference from onEvPayNoReport.
                RequestUtils.sendPost(StringDecoder.decode(new byte[]{}, new byte[]{}), uid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onExit(Activity activity) {

    }

    @Override
    public void onEvPause(Activity activity) {

    }

    @Override
    public void onEvResume(Activity activity) {

    }

    @Override
    public void onRoleCreate(Activity activity, String serverID, String roleID) {
        // Logs regardless of doBD. Any exception, including a JSONException from put, is printed
        // and swallowed.
        try {
            JSONObject trackData = new JSONObject();
            trackData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), serverID);
            trackData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), roleID);
            BaiduAction.logAction(StringDecoder.decode(new byte[]{}, new byte[]{}), trackData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
