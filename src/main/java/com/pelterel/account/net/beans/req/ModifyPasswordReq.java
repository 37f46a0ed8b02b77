package com.pelterel.account.net.beans.req;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 修改密码
 */
public class ModifyPasswordReq extends BaseReq {

	@TLVAttribute(tag = 10011001, charset = "UTF-8")
	private String username;

	/**
	 * 旧密码 (SHA-256)
	 */
	@TLVAttribute(tag = 10011002, charset = "UTF-8")
	private String password;

	/**
	 * 新密码 (加盐的SHA-256)
	 */
	@TLVAttribute(tag = 10011025, charset = "UTF-8")
	private String newPassword;

	/**
	 * 新密码的盐
	 */
	@TLVAttribute(tag = 10011003, charset = "UTF-8")
	private String salt;

	/**
	 * 旧密码 (AES)
	 */
	@TLVAttribute(tag = 0x0063, charset = "UTF-8")
	private String password_text;

	/**
	 * 游戏代码
	 */
	@TLVAttribute(tag = 10011100, charset = "UTF-8")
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

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public String getSalt() {
		return salt;
	}

	public void setSalt(String salt) {
		this.salt = salt;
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
