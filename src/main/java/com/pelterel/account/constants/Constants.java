/*
 * Shared constants for the account module: service base URLs, minimum credential lengths, request
 * codes, account-type codes, channel keys, login-type codes and auth-flow types.
 */
package com.pelterel.account.constants;

public class Constants {
	public static final String GIS_URL = "http://gis.gamehub.example";
	
	public static final String PPS_URL = "http://pps.gamehub.example";
	
	public static final String NORMAL_QUESTION_URL = "http://service.netlink.example/page?id=sdk_questions";
	public static final String jolopayURL_public = "http://pas.gamehub.example/";
	public static final String RECHARGE_URL =  "http"+"//pas.gamehub.example";

	/**
	 * Both minimums are 6.
	 */
	public static final int PASSWORD_MIN_LEN = 6;

	public static final int USERNAME_MIN_LEN = 6;

	/**
	 * The seven request codes (1000, 102 and 100 to 105) are all distinct, so a returned result
	 * can be matched to the request that started it.
	 */
	public static final int SDKINIT_REQUESTCODE = 1000;

	public static final int ACCOUNT_REQUESTCODE = 102;

	public static final int REQUEST_CODE_REGISTER = 100;
	public static final int REQUEST_CODE_BIND_PHONE = 101;
	public static final int REQUEST_CODE_USER_AUTH = 103;
	public static final int REQUEST_CODE_TICKET_CENTER = 104;
	public static final int REQUEST_CODE_WEBVIEW = 105;

	/**
	 * Account types are small integer codes, 0 to 2, with 0 as the default.
	 */
	public static final int ACCOUNT_TYPE_DEFAULT = 0;
	public static final int ACCOUNT_TYPE_HTC = 1;
	public static final int ACCOUNT_TYPE_JOLO = 2;

	public static final String DEFAULT_CHANNLE = "htc";
	public static final String HTC_CHANNEL_KEY = "jolo_htc_channel";

	/**
	 * URL constants that end in "=" are prefixes: the caller appends the query value, such as a
	 * username or game code.
	 */
	public static final String UserAuth_URL = "http://m.gamehub.example/getrealnameauth.html?username=";
	/**
	 * 隐私协议
	 */
	public static final String PRIVACY_AGREEMENT = "http://m.gamehub.example/privacy/privacy_agreement.html?gameCode=";
	/**
	 * 用户隐私政策
	 */
	public static final String USER_PRIVACY_AGREEMENT = "http://m.gamehub.example/privacy/user_privacy.html?gameCode=";
	
	public static final String STRATEGY_URL = "http://wis.gamehub.example/bible.htm?m=index&gamecode=";

	/**
	 * These three login-type codes are short, unlike the int codes elsewhere in this class.
	 */
	public static final short TYPE_AUTO = 1;
	public static final short TYPE_MENUAL = 0;
	public static final short TYPE_PHONE = 2;
	
	/**
	 * Auth flow codes are 1 to 3.
	 */
	public static final int AUTH_TYPE_REGISTER=1;
	public static final int AUTH_TYPE_BIND_PHONE=2;
	public static final int AUTH_TYPE_RESET_PWD=3;
}
