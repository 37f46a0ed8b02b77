package com.pelterel.account.net.beans.req;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 通过手机验证码重置密码
 */
public class ResetPwdSdkReq extends BaseReq {

	@TLVAttribute(tag = 10011012, charset = "UTF-8")
	private String bindphone;

	/**
	 * 验证码
	 */
	@TLVAttribute(tag = 20012011, charset = "UTF-8")
	private String authCode;

	@TLVAttribute(tag = 20012010)
	private int authCodeType;

	/**
	 * 新密码 (加盐的SHA-256)
	 */
	@TLVAttribute(tag = 10011002, charset = "UTF-8")
	private String password;

	/**
	 * 新密码的盐
	 */
	@TLVAttribute(tag = 10011003, charset = "UTF-8")
	private String salt;

	/**
	 * 游戏代码
	 */
	@TLVAttribute(tag = 10011100, charset = "UTF-8")
	private String gameCode;

	public String getBindphone() {
		return bindphone;
	}

	public void setBindphone(String bindphone) {
		this.bindphone = bindphone;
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

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSalt() {
		return salt;
	}

	public void setSalt(String salt) {
		this.salt = salt;
	}

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}
}
