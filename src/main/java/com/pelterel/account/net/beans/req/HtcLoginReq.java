/*
 * Login request built on BaseReq that sends an app token, account id, account name, email and game
 * code as TLV fields.
 */
package com.pelterel.account.net.beans.req;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * htc快速登陆
 *
 */
public class HtcLoginReq extends BaseReq {
	
	/**
	 * These four string tags set no charset, unlike gameCode, which declares utf-8.
	 */
	@TLVAttribute(tag = 20012500)
	private String appToken;
	
	@TLVAttribute(tag = 20012503)
	private String accountId;
	
	@TLVAttribute(tag = 20012504)
	private String accountName;
	
	@TLVAttribute(tag = 20012505)
	private String appEmail;

	/**
	 * Tag 10011100 is the same game code tag used by LoginReq, RegistReq, BindPhoneReq and
	 * GetAuthCodeReq.
	 */
	@TLVAttribute(tag = 10011100,charset="utf-8")
	private String gameCode;

	public String getAppToken() {
		return appToken;
	}

	public void setAppToken(String appToken) {
		this.appToken = appToken;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getAppEmail() {
		return appEmail;
	}

	public void setAppEmail(String appEmail) {
		this.appEmail = appEmail;
	}

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

}
