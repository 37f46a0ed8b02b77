/*
 * Carries the result of a real-name verification request: the user's verification details, a
 * status flag, and the failure code that matches it.
 */
package com.pelterel.account.net.datasource.verified;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.net.beans.UserAuthen;

/**
 * 实名认证 data
 *
 */
public class UserAuthenData extends AbstractNetData {

	public UserAuthen userAuthen;//实名认证的信息
	public Short authenStatus;//是否实名认证
	public static final int RESPONSE_CODE_LOGIN_FAILED = 90030000; //实名认证失败码

}
