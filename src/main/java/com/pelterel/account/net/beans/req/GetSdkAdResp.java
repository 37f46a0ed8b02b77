/*
 * Response carrying a list of SdkAd entries under one TLV tag.
 */
package com.pelterel.account.net.beans.req;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

import java.util.ArrayList;

public class GetSdkAdResp extends BaseResp {

	@TLVAttribute(tag = 10120017)
	private ArrayList<SdkAd> sdkAdList;

	/**
	 * Returns the stored list itself, so changes by callers alter this response.
	 */
	public ArrayList<SdkAd> getSdkAdList() {
		return sdkAdList;
	}

	public void setSdkAdList(ArrayList<SdkAd> sdkAdList) {
		this.sdkAdList = sdkAdList;
	}
	
}
