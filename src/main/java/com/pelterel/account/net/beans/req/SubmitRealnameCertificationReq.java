package com.pelterel.account.net.beans.req;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 提交实名认证
 */
public class SubmitRealnameCertificationReq extends BaseReq {

	@TLVAttribute(tag = 10011001, charset = "UTF-8")
	private String username;

	/**
	 * 真实姓名
	 */
	@TLVAttribute(tag = 10011026, charset = "UTF-8")
	private String realname;

	/**
	 * 证件号码
	 */
	@TLVAttribute(tag = 10011027, charset = "UTF-8")
	private String cardno;

	/**
	 * 证件类型
	 */
	@TLVAttribute(tag = 10011028)
	private short certificateType;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getCardno() {
		return cardno;
	}

	public void setCardno(String cardno) {
		this.cardno = cardno;
	}

	public short getCertificateType() {
		return certificateType;
	}

	public void setCertificateType(short certificateType) {
		this.certificateType = certificateType;
	}
}
