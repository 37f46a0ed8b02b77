/*
 * Order data returned after a payment: the platform order ID, an order string, a signature and a
 * balance. The first three tags match DirectPayResp and RechargeResp. balance is a primitive int
 * under tag 20011501, so it reads 0 until set.
 */
package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 支付后服务端返回的订单信息
 */
@SuppressWarnings("serial")
public class PayOrderResp extends BaseResp {

	/**
	 * 平台定单号
	 */
	@TLVAttribute(description = "平台订单号", tag = 20011009)
	private String joloOrderId;
	
	/**
	 * 订单的字符串表达
	 */
	@TLVAttribute(description = "订单的字符串表达(专用于alipay)", tag = 20011010)
	private String orderString;
	
	/**
	 * 对订单的签名
	 */
	@TLVAttribute(description = "对订单的签名(专用于alipay)", tag = 20011006)
	private String sign;

	/**
	 * 余额
	 */
	@TLVAttribute( tag = 20011501 )
	private int balance;
	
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

	public String getJoloOrderId() {
		return joloOrderId;
	}

	public void setJoloOrderId(String joloOrderId) {
		this.joloOrderId = joloOrderId;
	}

	public int getBalance() {
		return balance;
	}

	public void setBalance(int balance) {
		this.balance = balance;
	}

}
