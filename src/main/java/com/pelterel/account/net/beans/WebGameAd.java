/*
 * Serializable description of one web game ad, each field bound to a TLV tag, the strings declared
 * with UTF-8. The id, title and content tags are the same numbers WebGameEmbedAd uses, so both
 * types share those three entries.
 */
package com.pelterel.account.net.beans;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

public class WebGameAd implements Serializable {

	/**
	 * An explicit value keeps Java serialization from computing one from the class structure.
	 */
	private static final long serialVersionUID = 1L;
	@TLVAttribute(tag = 10012252, charset="UTF-8")
	private String adId;
	@TLVAttribute(tag = 10012253, charset="UTF-8")
	private String adTitle;
	@TLVAttribute(tag = 10012254, charset="UTF-8")
	private String adContent;
	/**
	 * Tag 10012259 is declared before 10012258, so field order here does not follow tag order.
	 */
	@TLVAttribute(tag = 10012259)
	private Short adType;
	@TLVAttribute(tag = 10012258, charset="UTF-8")
	private String adImgUrl;
	@TLVAttribute(tag = 10012260, charset="UTF-8")
	private String adLinkUrl;
	@TLVAttribute(tag = 10012261, charset="UTF-8")
	private Short adLinkType;
	public String getAdId() {
		return adId;
	}
	public void setAdId(String adId) {
		this.adId = adId;
	}
	public String getAdTitle() {
		return adTitle;
	}
	public void setAdTitle(String adTitle) {
		this.adTitle = adTitle;
	}
	public String getAdContent() {
		return adContent;
	}
	public void setAdContent(String adContent) {
		this.adContent = adContent;
	}
	public Short getAdType() {
		return adType;
	}
	public void setAdType(Short adType) {
		this.adType = adType;
	}
	public String getAdImgUrl() {
		return adImgUrl;
	}
	public void setAdImgUrl(String adImgUrl) {
		this.adImgUrl = adImgUrl;
	}
	public String getAdLinkUrl() {
		return adLinkUrl;
	}
	public void setAdLinkUrl(String adLinkUrl) {
		this.adLinkUrl = adLinkUrl;
	}
	public Short getAdLinkType() {
		return adLinkType;
	}
	public void setAdLinkType(Short adLinkType) {
		this.adLinkType = adLinkType;
	}

}
