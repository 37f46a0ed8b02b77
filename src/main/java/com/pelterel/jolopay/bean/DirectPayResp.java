/*
 * Response to a direct payment, holding the platform order ID and channel-specific data: an order
 * string and signature, and a channel trade number, each limited to one channel by its
 * description. All four tags match the same fields in RechargeResp, and the first three also match
 * PayOrderResp.
 */
package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

public class DirectPayResp extends BaseResp {

    @TLVAttribute(description="平台订单号", tag = 20011009, charset = "UTF-8")
    private String joloOrderId;

    @TLVAttribute(description="订单的字符串表达(专用于alipay)", tag = 20011010, charset = "UTF-8")
    private String orderString;

    @TLVAttribute(description="对订单的签名(专用于alipay)", tag = 20011006, charset = "UTF-8")
    private String sign;
    
    @TLVAttribute(description="银联专用订单号", tag = 20011026,charset = "UTF-8")
    private String channelTradeNumber;
    
    

	public String getJoloOrderId() {
		return joloOrderId;
	}

	public void setJoloOrderId(String joloOrderId) {
		this.joloOrderId = joloOrderId;
	}

	public String getOrderString() {
		return orderString;
	}

	public void setOrderString(String orderString) {
		this.orderString = orderString;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getChannelTradeNumber() {
		return channelTradeNumber;
	}

	public void setChannelTradeNumber(String channelTradeNumber) {
		this.channelTradeNumber = channelTradeNumber;
	}
    
    

}
