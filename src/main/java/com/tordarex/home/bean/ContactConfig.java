/*
 * Holds a contact configuration (a config version, three contact strings and a contact type), each
 * field bound to a TLVAttribute tag with UTF-8 named only for the strings, extending
 * AbstractNetData, implementing Serializable, and exposing accessors that store and return fields
 * unchanged, so unset fields read as null.
 */
package com.tordarex.home.bean;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

public class ContactConfig extends AbstractNetData implements Serializable {

	/**
	 * Fixed at 1, so the id that Java serialization compares on read stays the same when fields
	 * are added or changed.
	 */
	private static final long serialVersionUID = 1L;

	@TLVAttribute(tag = 20111055)
	private Integer sdkConfigVer;
	
	@TLVAttribute(tag = 1037,charset="UTF-8")
	private String qq;

	@TLVAttribute(tag = 1038,charset="UTF-8")
	private String phone;
	
	@TLVAttribute(tag = 20111111,charset="UTF-8")
	private String wechat;
	
	@TLVAttribute(tag = 20111112)
	private Short contactType;
	

	public Integer getSdkConfigVer() {
		return sdkConfigVer;
	}

	public void setSdkConfigVer(Integer sdkConfigVer) {
		this.sdkConfigVer = sdkConfigVer;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getWechat() {
		return wechat;
	}

	public void setWechat(String wechat) {
		this.wechat = wechat;
	}

	public Short getContactType() {
		return contactType;
	}

	public void setContactType(Short contactType) {
		this.contactType = contactType;
	}

	/**
	 * Static accessor that returns the constant 1 and touches no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	
	

}
