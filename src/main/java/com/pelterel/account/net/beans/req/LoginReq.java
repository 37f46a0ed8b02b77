/*
 * Login request with username, password, a login type byte, a plain-text password and a game code,
 * each bound to a TLV tag.
 */
package com.pelterel.account.net.beans.req;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

public class LoginReq extends BaseReq {
	
	@TLVAttribute(tag = 10011001)
	private String username;

	/**
	 * Tag 10011002 also carries the password in RegistResp; the plain-text copy further down uses
	 * the hex tag 0x0063, that is 99.
	 */
	@TLVAttribute(tag = 10011002)
	private String password;

	/**
	 * Primitive byte, so an unset login type reads as 0.
	 */
	@TLVAttribute(tag = 10011016)
	private byte loginType;

	/*
	 * 明文密码
	 */
	@TLVAttribute(tag = 0x0063)
	private String password_text;

	/*
	 * 游戏代码
	 */
	@TLVAttribute(tag = 10011100, charset = "utf-8")
	private String gameCode;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public byte getLoginType() {
		return loginType;
	}

	public void setLoginType(byte loginType) {
		this.loginType = loginType;
	}

	public String getPassword_text() {
		return password_text;
	}

	public void setPassword_text(String password_text) {
		this.password_text = password_text;
	}

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

}
