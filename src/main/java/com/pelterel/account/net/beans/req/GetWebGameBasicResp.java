/*
 * Response carrying two UTF-8 strings, a phone number and a QQ group number, like the pair
 * SDKParamsData holds without tags.
 */
package com.pelterel.account.net.beans.req;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * Tags here are written in hex, 0x406 and 0x407, that is 1030 and 1031.
 */
public class GetWebGameBasicResp extends BaseResp {
	/**
	 * SDK在线客服电话和qq群
	 *
	 */
	
	/*电话号码*/
	@TLVAttribute(tag = 0x406, charset = "UTF-8")
	private String phone;
	/*qq组号*/
	@TLVAttribute(tag = 0x407, charset = "UTF-8")
	private String qqGroup;
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getQqGroup() {
		return qqGroup;
	}
	public void setQqGroup(String qqGroup) {
		this.qqGroup = qqGroup;
	}

}
