/*
 * Request carrying one platform order ID under tag 20011009, the tag that DirectPayResp,
 * PayOrderResp and RechargeResp use for joloOrderId; toString shows only that ID.
 */
package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

public class CheckOrderReq extends BaseReq {

    @TLVAttribute(description="平台订单号", tag = 20011009)
    private String joloOrderId;

	public String getJoloOrderId() {
		return joloOrderId;
	}

	public void setJoloOrderId(String joloOrderId) {
		this.joloOrderId = joloOrderId;
	}

	@Override
	public String toString() {
		return "CheckOrderReq [joloOrderId=" + joloOrderId + "]";
	}
    
    
    
}
