/*
 * Holds the single shared account callback and the string keys under which account results are put
 * into an Intent for that callback. The keys are only constants here.
 */
package com.pelterel.account;

import android.content.Intent;

public class Jolo {
	
	
	/**
	 * One static listener slot. Assigning it replaces any earlier listener, and it stays null
	 * until something sets it.
	 */
	public static onAccountResult accountListener;
	public static final String USER_NAME = "user_name";
	public static final String USER_ID = "user_id";
	public static final String USER_SESSION = "user_session";
	
	//签名
	public static final String GAME_SIGNATURE = "game_signature";
	public static final String SIGNATURE_STRING = "signature_string";
	
	//昵称
	public static final String NICK_NAME = "nick_name";
	
	//初始化成功或失败
	public static final String INIT_STATE = "init_state";
	
	
	public static final String CERTIFICATE_TYPE = "certificate_type";
	public static final String USER_INFORMATION_BIRTH ="user_information_birth";
	public static final String REALNAME_TYPE = "realname_type";
	public interface onAccountResult {
		public void onAccount(int code, Intent info);
	}
	
}
