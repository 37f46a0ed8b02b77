/*
 * Request carrying a user agent and a UTF-8 product code as TLV fields.
 */
package com.pelterel.account.net.beans.req;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.UserAgent;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 获取手机识别码
 */
public class GetTerminalIdReq extends BaseReq {
	@TLVAttribute(tag = 10020001)
	private UserAgent userAgent;

	@TLVAttribute(tag = 1027, charset = "UTF-8")
	private String productCode;
	
	/**
	 * Together with setUserAgent, overrides the BaseReq accessors so both read and write the field
	 * declared here, the one bound to tag 10020001.
	 */
	@Override
	public UserAgent getUserAgent() {
		return userAgent;
	}

	@Override
	public void setUserAgent(UserAgent userAgent) {
		this.userAgent = userAgent;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

}
