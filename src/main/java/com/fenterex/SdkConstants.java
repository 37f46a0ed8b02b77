package com.fenterex;

public final class SdkConstants {
    /** 自动登录标记的键 */
    public static final String AUTO_LOGIN = PrefKeys.LOGIN_STATE;
}
