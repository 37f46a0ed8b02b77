/*
 * Request built on BaseReq that sends a phone number with an auth code, its type and a game code
 * as TLV fields.
 */
package com.pelterel.account.net.beans.req;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

public class BindPhoneReq extends BaseReq {
	
	@TLVAttribute(tag = 10011012)
	private String bindphone;
	
	/**
	 * Primitive int, so an unset type reads as 0; the same tag appears in GetAuthCodeReq.
	 */
	@TLVAttribute(tag = 20012010)
	private int authCodeType;
	
	@TLVAttribute(tag = 20012011)
	private String authCode;

	/**
	 * Only this field names a charset, utf-8.
	 */
	@TLVAttribute(tag = 10011100,charset="utf-8")
	private String gameCode;

	public String getBindphone() {
		return bindphone;
	}

	public void setBindphone(String bindphone) {
		this.bindphone = bindphone;
	}

	public int getAuthCodeType() {
		return authCodeType;
	}

	public void setAuthCodeType(int authCodeType) {
		this.authCodeType = authCodeType;
	}

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

}
