/*
 * Holds process-wide flags and settings as mutable static fields shared across the SDK.
 * resolveRefer picks a refer string from three sources in priority order.
 */
package com.fenterex;

import android.content.Context;
import android.text.TextUtils;

import com.fenterex.lib.core.GameCore;
import com.fenterex.lib.model.init.GameData;

import org.json.JSONObject;

public final class SdkGlobals {

    public static boolean isSdkEnabled = true;

    public static JSONObject initConfig;

    public static int loginType = 0;

    public static boolean isPrivacyAgreed;

    public static boolean isLogoutPending = false;

    public static boolean isOverseas;

    public static boolean needBindIdCard;

    /**
     * Fixed once, when the class is first initialised, as epoch seconds in a string.
     */
    public static final String sessionStartTime = "" + System.currentTimeMillis() / 1000L;

    public static boolean needBindPhone;

    public static boolean isPaymentOpen = false;

    public static boolean isRealNameRequired = false;

    public static boolean isFloatWindowShown = true;

    public static boolean askBindType;

    public static boolean isSwitchingAccount = false;

    public static boolean forceBindPhone;

    public static boolean forceBindIdCard;

    public static boolean floatMenuShowing;

    /**
     * Tries a non-empty refer in GameCore's common params first. Next it uses the app's version
     * name if that has exactly four dot-separated numeric parts. Otherwise it returns GameData's
     * refer.
     */
    public static String resolveRefer(Context context) {
        if (GameCore.sdkCommonParams != null && !TextUtils.isEmpty(GameCore.sdkCommonParams.refer)) {
            return GameCore.sdkCommonParams.refer;
        }
        String version = AppUtil.getVersionName(context);
        if (!TextUtils.isEmpty(version) && version.matches("\\d+(\\.\\d+){3}")) {
            return version;
        }
        return GameData.get(context).getRefer();
    }
}
