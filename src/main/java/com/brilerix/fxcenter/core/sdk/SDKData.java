package com.brilerix.fxcenter.core.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

/**
 * SDK的数据存储：SharedPreferences，init时传入的context
 */
public class SDKData {

    private static final String SP_NAME = "jh_sdk_data";

    /**
     * 跨启动保留的项，cleanSDKData不清除
     */
    private static final List<String> KEEP_KEYS = Arrays.asList("isAgreeDone", "logSwitch", "sdkFirstActive",
            "userLastLogin", "userRecord", "userStoreWh", "fwLastX", "fwLastY", "fwSwitchStatus",
            "updateApkPath", "updateApkVersion");

    /**
     * 当前用户的项，登出时清除
     */
    private static final List<String> USER_KEYS = Arrays.asList("sdkUserId", "sdkUserName", "sdkUserToken",
            "pUserId", "sdkUserIsVerify", "uBindIdCard", "uBindIdName", "currentMPayOrder", "floatWindowData",
            "fwGameSwitchStatus", "gameRoleId", "gameRoleName", "gameRoleLevel", "gameServerId", "gameServerName",
            "gameBalance", "gameVip", "gamePartyName", "gameExt", "gameCreateTime", "gameRoleGender",
            "gameRoleFightValue", "gameRoleProfession");

    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 清除本次启动之前的数据，保留KEEP_KEYS
     */
    public static void cleanSDKData() {
        SharedPreferences.Editor editor = sp.edit();
        for (String key : sp.getAll().keySet()) {
            if (!KEEP_KEYS.contains(key)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    public static void cleanUserData() {
        SharedPreferences.Editor editor = sp.edit();
        for (String key : USER_KEYS) {
            editor.remove(key);
        }
        editor.apply();
    }

    private static String getString(String key) {
        return sp.getString(key, "");
    }

    private static void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    private static boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    private static void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    private static int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    private static void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public static int getIsAgreeDone() {
        return getInt("isAgreeDone", 0);
    }

    public static void setIsAgreeDone(int isAgreeDone) {
        putInt("isAgreeDone", isAgreeDone);
    }

    public static void setIsDoLogout(boolean isDoLogout) {
        putBoolean("isDoLogout", isDoLogout);
    }

    public static boolean isLogSwitch() {
        return getBoolean("logSwitch", false);
    }

    public static void setLogSwitch(boolean logSwitch) {
        putBoolean("logSwitch", logSwitch);
    }

    public static boolean getSdkFirstActive() {
        return getBoolean("sdkFirstActive", true);
    }

    public static void setSdkFirstActive(boolean sdkFirstActive) {
        putBoolean("sdkFirstActive", sdkFirstActive);
    }

    public static int getFWLastX() {
        return getInt("fwLastX", -1);
    }

    public static void setFwLastX(int fwLastX) {
        putInt("fwLastX", fwLastX);
    }

    public static int getFWLastY() {
        return getInt("fwLastY", -1);
    }

    public static void setFwLastY(int fwLastY) {
        putInt("fwLastY", fwLastY);
    }

    public static boolean getFwSwitchStatus() {
        return getBoolean("fwSwitchStatus", false);
    }

    public static void setFwSwitchStatus(boolean fwSwitchStatus) {
        putBoolean("fwSwitchStatus", fwSwitchStatus);
    }

    /**
     * 游戏侧悬浮窗开关，登录返回中设置
     */
    public static boolean getFwGameSwitchStatus() {
        return getBoolean("fwGameSwitchStatus", false);
    }

    public static void setFwGameSwitchStatus(boolean fwGameSwitchStatus) {
        putBoolean("fwGameSwitchStatus", fwGameSwitchStatus);
    }

    /**
     * 悬浮窗菜单的JSON数组，登录返回中设置
     */
    public static String getFloatWindowData() {
        return getString("floatWindowData");
    }

    public static void setFloatWindowData(String floatWindowData) {
        putString("floatWindowData", floatWindowData);
    }

    public static int getUserStoreWh() {
        return getInt("userStoreWh", 0);
    }

    public static void setUserStoreWh(int userStoreWh) {
        putInt("userStoreWh", userStoreWh);
    }

    public static void setSdkUserIsVerify(boolean sdkUserIsVerify) {
        putBoolean("sdkUserIsVerify", sdkUserIsVerify);
    }

    public static String getSdkGID() {
        return getString("sdkGID");
    }

    public static void setSdkGID(String sdkGID) {
        putString("sdkGID", sdkGID);
    }

    public static String getSdkPartnerID() {
        return getString("sdkPartnerID");
    }

    public static void setSdkPartnerID(String sdkPartnerID) {
        putString("sdkPartnerID", sdkPartnerID);
    }

    public static String getSdkReferPkg() {
        return getString("sdkReferPkg");
    }

    public static void setSdkReferPkg(String sdkReferPkg) {
        putString("sdkReferPkg", sdkReferPkg);
    }

    public static String getSdkVer() {
        return getString("sdkVer");
    }

    public static void setSdkVer(String sdkVer) {
        putString("sdkVer", sdkVer);
    }

    public static String getSdkAppKey() {
        return getString("sdkAppKey");
    }

    public static void setSdkAppKey(String sdkAppKey) {
        putString("sdkAppKey", sdkAppKey);
    }

    public static String getSdkUserId() {
        return getString("sdkUserId");
    }

    public static void setSdkUserId(String sdkUserId) {
        putString("sdkUserId", sdkUserId);
    }

    public static String getSdkUserName() {
        return getString("sdkUserName");
    }

    public static void setSdkUserName(String sdkUserName) {
        putString("sdkUserName", sdkUserName);
    }

    public static String getSdkUserToken() {
        return getString("sdkUserToken");
    }

    public static void setSdkUserToken(String sdkUserToken) {
        putString("sdkUserToken", sdkUserToken);
    }

    public static void setpUserId(String pUserId) {
        putString("pUserId", pUserId);
    }

    public static String getCurrentMPayOrder() {
        return getString("currentMPayOrder");
    }

    public static void setCurrentMPayOrder(String currentMPayOrder) {
        putString("currentMPayOrder", currentMPayOrder);
    }

    public static String getKf() {
        return getString("kf");
    }

    public static void setKf(String kf) {
        putString("kf", kf);
    }

    public static void setKfQQ(String kfQQ) {
        putString("kfQQ", kfQQ);
    }

    public static void setUserHorsePrompt(String userHorsePrompt) {
        putString("userHorsePrompt", userHorsePrompt);
    }

    /**
     * 用户协议地址，启动接口未下发时用SDK配置中的
     */
    public static String getUserAgreement() {
        String userAgreement = getString("userAgreement");
        return TextUtils.isEmpty(userAgreement) ? SDKApplication.getSdkConfig().getUserAgree() : userAgreement;
    }

    public static void setUserAgreement(String userAgreement) {
        putString("userAgreement", userAgreement);
    }

    /**
     * 隐私协议地址：SDK配置中的
     */
    public static String getPrivacyAgreement() {
        return SDKApplication.getSdkConfig().getUserPrivacy();
    }

    public static String getUserFindPwd() {
        return getString("userFindPwd");
    }

    public static void setUserFindPwd(String userFindPwd) {
        putString("userFindPwd", userFindPwd);
    }

    public static String getUserLastLogin() {
        return getString("userLastLogin");
    }

    public static void setUserLastLogin(String userLastLogin) {
        putString("userLastLogin", userLastLogin);
    }

    public static String getUserRecord() {
        return getString("userRecord");
    }

    public static void setUserRecord(String userRecord) {
        putString("userRecord", userRecord);
    }

    public static String getUpdateApkPath() {
        return getString("updateApkPath");
    }

    public static void setUpdateApkPath(String updateApkPath) {
        putString("updateApkPath", updateApkPath);
    }

    public static String getUpdateApkVersion() {
        return getString("updateApkVersion");
    }

    public static void setUpdateApkVersion(String updateApkVersion) {
        putString("updateApkVersion", updateApkVersion);
    }

    public static String getuBindIdCard() {
        return getString("uBindIdCard");
    }

    public static void setuBindIdCard(String uBindIdCard) {
        putString("uBindIdCard", uBindIdCard);
    }

    public static String getuBindIdName() {
        return getString("uBindIdName");
    }

    public static void setuBindIdName(String uBindIdName) {
        putString("uBindIdName", uBindIdName);
    }

    public static String getGameRoleId() {
        return getString("gameRoleId");
    }

    public static void setGameRoleId(String gameRoleId) {
        putString("gameRoleId", gameRoleId);
    }

    public static String getGameRoleName() {
        return getString("gameRoleName");
    }

    public static void setGameRoleName(String gameRoleName) {
        putString("gameRoleName", gameRoleName);
    }

    public static void setGameRoleLevel(String gameRoleLevel) {
        putString("gameRoleLevel", gameRoleLevel);
    }

    public static void setGameServerId(String gameServerId) {
        putString("gameServerId", gameServerId);
    }

    public static void setGameServerName(String gameServerName) {
        putString("gameServerName", gameServerName);
    }

    public static void setGameBalance(String gameBalance) {
        putString("gameBalance", gameBalance);
    }

    public static void setGameVip(String gameVip) {
        putString("gameVip", gameVip);
    }

    public static void setGamePartyName(String gamePartyName) {
        putString("gamePartyName", gamePartyName);
    }

    public static void setGameExt(String gameExt) {
        putString("gameExt", gameExt);
    }

    public static void setGameCreateTime(String gameCreateTime) {
        putString("gameCreateTime", gameCreateTime);
    }

    public static void setGameRoleGender(String gameRoleGender) {
        putString("gameRoleGender", gameRoleGender);
    }

    public static void setGameRoleFightValue(String gameRoleFightValue) {
        putString("gameRoleFightValue", gameRoleFightValue);
    }

    public static void setGameRoleProfession(String gameRoleProfession) {
        putString("gameRoleProfession", gameRoleProfession);
    }
}
