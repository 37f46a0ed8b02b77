package com.fenterex;

import android.content.Context;

/**
 * 当前账号的本地记录：账号（各处的账号/手机号/用户名都是同一个值）、密码、uid、自动登录标记
 */
public final class LocalStore {

    public static String getString(Context context, String key, String defValue) {
        return SpUtils.getString(context, key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        SpUtils.putString(context, key, value);
    }

    public static void setString(Context context, String key, String value) {
        SpUtils.putString(context, key, value);
    }

    public static String getAccount(Context context) {
        return getString(context, PrefKeys.pref07, "");
    }

    public static String getUserName(Context context) {
        return getAccount(context);
    }

    public static String getPhone(Context context) {
        return getAccount(context);
    }

    public static String getCurrentAccount(Context context) {
        return getAccount(context);
    }

    public static String getLastAccount(Context context) {
        return getAccount(context);
    }

    public static void setAccount(Context context, String account) {
        putString(context, PrefKeys.pref07, account);
    }

    public static void saveAccount(Context context, String account) {
        setAccount(context, account);
    }

    public static String getPassword(Context context) {
        return getString(context, PrefKeys.pref09, "");
    }

    public static String getLastPassword(Context context) {
        return getPassword(context);
    }

    public static void setPassword(Context context, String password) {
        putString(context, PrefKeys.pref09, password);
    }

    public static void savePassword(Context context, String password) {
        setPassword(context, password);
    }

    public static void saveUid(Context context, String uid) {
        putString(context, PrefKeys.pref08, uid);
    }

    /** 角色等级，上报角色数据时按 "drlevel" 保存 */
    public static String getLevel(Context context) {
        return getString(context, "drlevel", "");
    }

    public static long getLastLoginTime(Context context, String key) {
        return SpUtils.prefs(context).getLong(key, 0L);
    }

    /** 布尔标记；以字符串写入的值（如清空时写的 ""）按其文字解析 */
    public static boolean isFlagSet(Context context, String key, boolean defValue) {
        Object value = SpUtils.prefs(context).getAll().get(key);
        return value == null ? defValue : Boolean.parseBoolean(String.valueOf(value));
    }

    /** 自动登录标记 */
    public static void setLoggedIn(Context context, boolean loggedIn) {
        SpUtils.putBoolean(context, SdkConstants.AUTO_LOGIN, loggedIn);
    }

    /** 登录失败后关闭自动登录，下次进入登录页 */
    public static void setLoading(Context context, boolean loading) {
        setLoggedIn(context, loading);
    }
}
