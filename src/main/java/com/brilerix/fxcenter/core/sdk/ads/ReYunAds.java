/*
 * Reports game events to the Reyun Tracking SDK. initAds reads an app key from the params map;
 * when the key is present, it initializes Tracking with that key, the channel and an OAID. When
 * the key is missing, doReYun becomes false and every reporting method does nothing. Payments are
 * parsed as floats and, like registration, are also posted through RequestUtils.
 */
package com.brilerix.fxcenter.core.sdk.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.brilerix.fxcenter.pack.RequestUtils;
import com.brilerix.fxcenter.pack.StringDecoder;
import com.reyun.tracking.sdk.InitParameters;
import com.reyun.tracking.sdk.Tracking;

import java.util.HashMap;
import java.util.Map;

class ReYunAds implements IAds {
    /**
     * Starts true, so reports made before initAds still go to Tracking; only a missing app key in
     * initAds clears it.
     */
    private boolean doReYun = true;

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
        String appKey = params.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // When the caller gives no OAID, one is read from the device through DeviceIdentifier
        // before init.
        if (TextUtils.isEmpty(oaid)) {
            oaid = DeviceIdentifier.getOAID(context);
        }
        if (!TextUtils.isEmpty(appKey)) {
            InitParameters mInitParameters = new InitParameters();
            mInitParameters.appKey = appKey;
            mInitParameters.channelId = channel;
            mInitParameters.oaid = oaid;
            // The cast requires context to be an Application; any other Context subclass throws
            // ClassCastException.
            Tracking.initWithKeyAndChannelId((Application) context, mInitParameters);
            // Debug mode is only ever switched on here, never explicitly off.
            if (debug) {
                Tracking.setDebugMode(debug);
            }
        } else {
            doReYun = false;
        }
    }

    @Override
    public void onEvPay(Activity activity, String orderID, String productName, String productID, String amount) {
        if (doReYun) {
            try {
                // Parses amount as a float, so "6" and "6.00" both give 6.0. An unparsable or null
                // value throws and is caught, which skips both the payment report and the post.
                float iap = Float.valueOf(amount).floatValue();

                Tracking.setPayment(orderID, productID, StringDecoder.decode(new byte[]{}, new byte[]{}), iap);
                RequestUtils.sendPost(StringDecoder.decode(new byte[]{}, new byte[]{}), amount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEvPayNoReport(Activity activity, String orderID, String productName, String productID, String amount) {
        if (doReYun) {
            try {
                float iap = Float.valueOf(amount).floatValue();

                // Uses the same parse and payment call as onEvPay but sends no follow-up post.
                Tracking.setPayment(orderID, productID, StringDecoder.decode(new byte[]{}, new byte[]{}), iap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEvActive(Activity activity) {

    }

    @Override
    public void onEvRegister(Activity activity, String uid, String type) {
        if (doReYun) {
            Tracking.setRegisterWithAccountID(type);
            RequestUtils.sendPost(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        }
    }

    @Override
    public void onEvLogin(Activity activity, String uid, String type) {
        if (doReYun) {
            // Login reports the uid as the account identifier.
            Tracking.setLoginSuccessBusiness(uid);
        }
    }

    @Override
    public void onRoleCreate(Activity activity, String roleId, String serverId) {
        if (doReYun) {
            Map<String, String> map = new HashMap<>();
            // The role id is sent as the single entry of the event's parameter map.
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), roleId);
            Tracking.setEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), map);
        }
    }

    @Override
    public void onEvResume(Activity activity) {

    }

    @Override
    public void onEvPause(Activity activity) {

    }

    @Override
    public void onExit(Activity activity) {

    }
}
