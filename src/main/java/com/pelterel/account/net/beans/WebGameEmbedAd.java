/*
 * Serializable bean for an embedded web game ad with five UTF-8 string fields bound to TLV tags,
 * two of them small and big image values. It reuses WebGameAd's tags for id, title and content,
 * and adds 10012256 and 10012257 for the images.
 */
package com.pelterel.account.net.beans;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

public class WebGameEmbedAd implements Serializable {
	
	@TLVAttribute(tag = 10012252, charset="UTF-8")
	private String adId;
	@TLVAttribute(tag = 10012253, charset="UTF-8")
	private String adTitle;
	@TLVAttribute(tag = 10012256, charset="UTF-8")
	private String adImgSmall;
	@TLVAttribute(tag = 10012257, charset="UTF-8")
	private String adImgBig;
	/**
	 * Declared last but carries tag 10012254, below the two image tags.
	 */
	@TLVAttribute(tag = 10012254, charset="UTF-8")
	private String adContent;
	
	/**
	 * Builds a one-line text of all five fields; null fields print as the word null through string
	 * concatenation.
	 */
	@Override
	public String toString() {
		return "WebGameEmbedAd [adId=" + adId + ", adTitle=" + adTitle
				+ ", adImgSmall=" + adImgSmall + ", adImgBig=" + adImgBig
				+ ", adContent=" + adContent + "]";
	}
	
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

	public String getAdImgSmall() {
		return adImgSmall;
	}

	public void setAdImgSmall(String adImgSmall) {
		this.adImgSmall = adImgSmall;
	}

	public String getAdImgBig() {
		return adImgBig;
	}

	public void setAdImgBig(String adImgBig) {
		this.adImgBig = adImgBig;
	}

	public String getAdContent() {
		return adContent;
	}

	public void setAdContent(String adContent) {
		this.adContent = adContent;
	}
	
}
