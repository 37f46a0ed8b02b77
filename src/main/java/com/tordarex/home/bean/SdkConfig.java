/*
 * Holds configuration values as TLV-tagged fields on top of AbstractNetData: image URLs for a mark
 * and for left, right, dark and light floating images, protocol and question URLs, contact
 * strings, a version number and an apk download flag. Every String field declares UTF-8. The
 * getters return the raw fields with no null substitution, so callers must handle null for any
 * value that was never set. apkDownloadValid is the one field with an initial value.
 */
package com.tordarex.home.bean;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

public class SdkConfig extends AbstractNetData implements Serializable{

	@TLVAttribute(tag=20111056,charset = "UTF-8")
	private String markImgUrl;
	
	@TLVAttribute(tag=20111057,charset = "UTF-8")
	private String useProtocolUrl;
	
	@TLVAttribute(tag=20111058,charset = "UTF-8")
	private String questionUrl;
	/**
	 * These two contact fields use short tags (1037, 1038) instead of the eight-digit numbers used
	 * elsewhere in the class.
	 */
	@TLVAttribute(tag=1037,charset = "UTF-8")
	private String qq;
	@TLVAttribute(tag=1038,charset = "UTF-8")
	private String phone;

	/**
	 * Starts as 1 when the object is built, so the getter returns 1 unless something overwrites
	 * it; the setter accepts null, after which the getter returns null.
	 */
	@TLVAttribute(tag=20111064)
	private Byte apkDownloadValid = 1;

	/**
	 * Wrapper Integer with no initializer, so a config whose version was never set reports null
	 * rather than 0.
	 */
	@TLVAttribute(tag=20111055)
	private Integer sdkConfigVer;
	
	@TLVAttribute(tag=20111061,charset = "UTF-8")
	private String floatImgLeftUrl;
	
	@TLVAttribute(tag=20111062,charset = "UTF-8")
	private String floatImgRightUrl;
	
	
	@TLVAttribute(tag=20111060,charset = "UTF-8")
	private String floatImgDarkUrl;
	
	@TLVAttribute(tag=20111059,charset = "UTF-8")
	private String floatImgLightUrl;
	
	@TLVAttribute(tag=20111063,charset = "UTF-8")
	private String markName;
	
	
	/**
	 * Plain pass-through getters follow; none of them replaces null with a default.
	 */
	public Integer getSdkConfigVer() {
		return sdkConfigVer;
	}

	public void setSdkConfigVer(Integer sdkConfigVer) {
		this.sdkConfigVer = sdkConfigVer;
	}
	
	public String getMarkImgUrl() {
		return markImgUrl;
	}
	public void setMarkImgUrl(String markImgUrl) {
		this.markImgUrl = markImgUrl;
	}
	public String getUseProtocolUrl() {
		return useProtocolUrl;
	}
	public void setUseProtocolUrl(String useProtocolUrl) {
		this.useProtocolUrl = useProtocolUrl;
	}
	public String getQuestionUrl() {
		return questionUrl;
	}
	public void setQuestionUrl(String questionUrl) {
		this.questionUrl = questionUrl;
	}
	
	
	public String getFloatImgLightUrl() {
		return floatImgLightUrl;
	}
	public void setFloatImgLightUrl(String floatImgLightUrl) {
		this.floatImgLightUrl = floatImgLightUrl;
	}
	public String getFloatImgDarkUrl() {
		return floatImgDarkUrl;
	}
	public void setFloatImgDarkUrl(String floatImgDarkUrl) {
		this.floatImgDarkUrl = floatImgDarkUrl;
	}
	public String getFloatImgLeftUrl() {
		return floatImgLeftUrl;
	}
	public void setFloatImgLeftUrl(String floatImgLeftUrl) {
		this.floatImgLeftUrl = floatImgLeftUrl;
	}
	public String getFloatImgRightUrl() {
		return floatImgRightUrl;
	}
	public void setFloatImgRightUrl(String floatImgRightUrl) {
		this.floatImgRightUrl = floatImgRightUrl;
	}
	public String getMarkName() {
		return markName;
	}
	public void setMarkName(String markName) {
		this.markName = markName;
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

	/**
	 * Returns the stored Byte as is, including null if the setter was given null.
	 */
	public Byte getApkDownloadValid() {
		return apkDownloadValid;
	}

	public void setApkDownloadValid(Byte apkDownloadValid) {
		this.apkDownloadValid = apkDownloadValid;
	}
}
