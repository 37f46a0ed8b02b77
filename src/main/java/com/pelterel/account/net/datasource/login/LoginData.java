/*
 * Result of a login call. It holds the converted user and the decoded game-signature pair, and it
 * defines the response codes for a failed login, an unknown user name and a wrong password.
 */
package com.pelterel.account.net.datasource.login;

import com.pelterel.account.beans.UserBean;
import com.pelterel.account.net.AbstractNetData;

/**
 * 登录
 */
public class LoginData extends AbstractNetData {
	
	/**
	 * 登录失败
	 */
	public static final int RESPONSE_CODE_LOGIN_FAILED = 90030000;
	
	/**
	 * 用户名不存在
	 */
	public static final int RESPONSE_CODE_UNAME_NOT_EXIST = 90030002;
	
	/**
	 * 密码错误
	 */
	public static final int RESPONSE_CODE_PWD_ERROR = 90030004;
	
    /**
     * Stays null until LoginNetSource.parseResp fills it.
     */
    public UserBean user = null;
    
    /**
     * 游戏接入签名
     */
    public String gameSignature;
    
    /**
     * 玩家签名所需要的数据
     */
    public String gameSignatureInfo;
}
