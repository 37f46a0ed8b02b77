/*
 * Response holding one WebGameAd and one WebGameEmbedAd, each as a nested object under its own TLV
 * tag; the nested types bind their own fields to further tags.
 */
package com.pelterel.account.net.beans.req;

import com.pelterel.account.net.beans.WebGameAd;
import com.pelterel.account.net.beans.WebGameEmbedAd;
import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

public class GetWebGameAdResp extends BaseResp {

	@TLVAttribute(tag = 10120006)
	private WebGameAd webGameAd;
	
	@TLVAttribute(tag = 10120009)
	private WebGameEmbedAd webGameEmbedAd;

	
	/**
	 * Returns the held object itself, not a copy.
	 */
	public WebGameAd getWebGameAd() {
		return webGameAd;
	}

	
	public void setWebGameAd(WebGameAd webGameAd) {
		this.webGameAd = webGameAd;
	}

	
	public WebGameEmbedAd getWebGameEmbedAd() {
		return webGameEmbedAd;
	}

	
	public void setWebGameEmbedAd(WebGameEmbedAd webGameEmbedAd) {
		this.webGameEmbedAd = webGameEmbedAd;
	}
	
	

}
