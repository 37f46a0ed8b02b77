/*
 * Pairs one WebGameAd with one WebGameEmbedAd under AbstractNetData; unlike GetWebGameAdResp,
 * which carries the same two types, its fields have no TLV tags.
 */
package com.pelterel.account.net.beans;

import com.pelterel.account.net.AbstractNetData;

public class SdkAdvInfo extends AbstractNetData{
	
	private WebGameAd webGameAd;
	private WebGameEmbedAd webGameEmbedAd;
	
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
