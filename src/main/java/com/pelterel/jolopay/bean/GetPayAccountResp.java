/*
 * Response wrapping a single PayAccount under tag 10029006; the field stays null until set.
 */
package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 获得个人账户的响应
 *
 */
public class GetPayAccountResp extends BaseResp {
	
	/**
	 * 游戏币
	 */
	@TLVAttribute(tag = 10029006)
	private PayAccount payAccount;

	
	
	public PayAccount getPayAccount() {
		return payAccount;
	}

	public void setPayAccount(PayAccount payAccount) {
		this.payAccount = payAccount;
	}
	
	

}
