/*
 * Contract shared by BDAds and GDTAds: package lookup, one-time initialization from a config map,
 * then hooks for activation, login, payment, registration, role creation and activity lifecycle.
 */
package com.brilerix.fxcenter.core.sdk.ads;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public interface IAds {
    String getPkg(Context context);

    /**
     * BDAds returns false and GDTAds returns true.
     */
    boolean overWritePkg();

    void initAds(Context context, String gameName, String userId, String channel, Map<String, String> sdkConfig, boolean isDebug);

    void onEvActive(Activity activity);

    void onEvLogin(Activity activity, String pay, String user);

    void onEvPayNoReport(Activity activity, String pay, String productID, String productName, String user);

    void onEvPay(Activity activity, String pay, String productID, String productName, String user);

    void onEvRegister(Activity activity, String loginType, String uid);

    void onExit(Activity activity);

    void onEvPause(Activity activity);

    void onEvResume(Activity activity);

    void onRoleCreate(Activity activity, String serverID, String roleID);
}
