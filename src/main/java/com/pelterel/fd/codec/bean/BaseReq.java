package com.pelterel.fd.codec.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

/**
 * 所有请求的父类: 每个请求都带客户端信息, 登录后带用户码和会话
 */
public class BaseReq implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final int TAG_USER_AGENT = 10020001;
	public static final int TAG_USERCODE = 1004;
	public static final int TAG_SESSIONID = 1005;

	@TLVAttribute(tag = TAG_USER_AGENT)
	private UserAgent userAgent;

	@TLVAttribute(tag = TAG_USERCODE, charset = "UTF-8")
	private String usercode;

	@TLVAttribute(tag = TAG_SESSIONID, charset = "UTF-8")
	private String sessionid;

	public UserAgent getUserAgent() {
		return userAgent;
	}

	public void setUserAgent(UserAgent userAgent) {
		this.userAgent = userAgent;
	}

	public String getUsercode() {
		return usercode;
	}

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}
}
