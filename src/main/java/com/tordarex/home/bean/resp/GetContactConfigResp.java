package com.tordarex.home.bean.resp;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.tordarex.home.bean.ContactConfig;

/**
 * 客服联系方式的响应
 */
public class GetContactConfigResp extends BaseResp {

	@TLVAttribute(tag = 20111101)
	private ContactConfig contactConfig;

	public ContactConfig getContactConfig() {
		return contactConfig;
	}

	public void setContactConfig(ContactConfig contactConfig) {
		this.contactConfig = contactConfig;
	}
}
