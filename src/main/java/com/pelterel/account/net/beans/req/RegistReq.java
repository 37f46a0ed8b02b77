/*
 * Registration request sending a short registration type, a full User object and a game code, each
 * under a TLV tag.
 */
package com.pelterel.account.net.beans.req;

import com.pelterel.account.net.beans.User;
import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

public class RegistReq extends BaseReq {

	/**
	 * Primitive short, so an unset type reads as 0.
	 */
	@TLVAttribute(tag = 10011023)
	private short registType;

	/**
	 * Sends the User under the same tag 10020002 the responses use to return one.
	 */
	@TLVAttribute(tag = 10020002)
	private User user;

	/*
	 * 游戏代码
	 */
	@TLVAttribute(tag = 10011100, charset = "utf-8")
	private String gameCode;

	public short getRegistType() {
		return registType;
	}

	public void setRegistType(short registType) {
		this.registType = registType;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

}
