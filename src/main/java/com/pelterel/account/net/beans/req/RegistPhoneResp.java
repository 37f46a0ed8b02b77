/*
 * Response with a nested User, an SMS port, SMS content, a session id and two utf-8 game signature
 * strings. It matches LoginResp's tags and adds 20012008 and 20012009 for the SMS pair, the same
 * pair RegistResp carries; only the signature fields declare a charset.
 */
package com.pelterel.account.net.beans.req;

import com.pelterel.account.net.beans.User;
import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

public class RegistPhoneResp extends BaseResp {

	@TLVAttribute(description = "用户信息", tag = 10020002)
	private User user;

	/**
	 * Description left empty; smsPort and smContent are plain strings with no charset.
	 */
	@TLVAttribute(tag = 20012008, description = "")
	private String smsPort;

	@TLVAttribute(tag = 20012009)
	private String smContent;

	/**
	 * Session id under tag 1005 as in LoginResp.
	 */
	@TLVAttribute(tag = 1005, description = "")
	private String sessionid;

	@TLVAttribute(tag = 10011149, charset = "utf-8")
	private String gameSignature;

	@TLVAttribute(tag = 10011170, charset = "utf-8")
	private String gameSignatureInfo;

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public String getSmsPort() {
		return smsPort;
	}

	public void setSmsPort(String smsPort) {
		this.smsPort = smsPort;
	}

	public String getSmContent() {
		return smContent;
	}

	public void setSmContent(String smContent) {
		this.smContent = smContent;
	}

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public String getGameSignature() {
		return gameSignature;
	}

	public void setGameSignature(String gameSignature) {
		this.gameSignature = gameSignature;
	}

	public String getGameSignatureInfo() {
		return gameSignatureInfo;
	}

	public void setGameSignatureInfo(String gameSignatureInfo) {
		this.gameSignatureInfo = gameSignatureInfo;
	}

}
