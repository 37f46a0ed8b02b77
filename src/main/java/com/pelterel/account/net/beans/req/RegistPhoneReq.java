package com.pelterel.account.net.beans.req;

import com.pelterel.account.net.beans.User;
import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 手机号注册
 */
public class RegistPhoneReq extends BaseReq {

	/**
	 * 用户信息
	 */
	@TLVAttribute(tag = 10020002)
	private User user;

	/**
	 * 验证码
	 */
	@TLVAttribute(tag = 20012011, charset = "UTF-8")
	private String authCode;

	@TLVAttribute(tag = 20012010)
	private int authCodeType;

	/**
	 * 游戏代码
	 */
	@TLVAttribute(tag = 10011100, charset = "UTF-8")
	private String gameCode;

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public int getAuthCodeType() {
		return authCodeType;
	}

	public void setAuthCodeType(int authCodeType) {
		this.authCodeType = authCodeType;
	}

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}
}
