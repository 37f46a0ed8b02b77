package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 查询订单状态的响应
 */
public class CheckOrderResp extends BaseResp {

	/**
	 * 订单结果的字符串表达
	 */
	@TLVAttribute(tag = 20011010, charset = "UTF-8")
	private String orderString;

	/**
	 * 对订单结果的签名
	 */
	@TLVAttribute(tag = 20011006, charset = "UTF-8")
	private String sign;

	/**
	 * G宝余额
	 */
	@TLVAttribute(tag = 20011501)
	private int balance;

	/**
	 * 提示类型
	 */
	@TLVAttribute(tag = 20011502)
	private byte tipType;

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

	public int getBalance() {
		return balance;
	}

	public void setBalance(int balance) {
		this.balance = balance;
	}

	public byte getTipType() {
		return tipType;
	}

	public void setTipType(byte tipType) {
		this.tipType = tipType;
	}
}
