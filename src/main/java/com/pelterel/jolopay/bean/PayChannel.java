/*
 * Serializable description of one payment channel, as carried in the payChannelList of
 * GetPayChannelsResp: a numeric code, a display name, discount details and a reference note.
 * toString returns only the name, so anything that renders objects through toString shows the
 * channel name.
 */
package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

public class PayChannel implements Serializable {

	private static final long serialVersionUID = 1L;

	// 支付渠道
	@TLVAttribute(tag = 20011019)
	private int payChannelCode;

	// 支付渠道名称
	@TLVAttribute(tag = 20011020)
	private String payChannelName;

	// 优惠
	@TLVAttribute(tag = 20111029)
	private Integer discount;

	// 优惠描述
	@TLVAttribute(tag = 20011030, charset = "UTF-8")
	private String discountDesc;

	// 是否支持优惠
	@TLVAttribute(tag = 20111031)
	private Byte discountSupport = (byte) 2;

	// 支付渠道注释
	@TLVAttribute(tag = 20111032)
	private String payRefer;

	/**
	 * payChannelCode is an int under tag 20011019, while DirectPayReq sends its channel as a
	 * String under tag 20011000.
	 */
	public int getPayChannelCode() {
		return payChannelCode;
	}

	public void setPayChannelCode(int payChannelCode) {
		this.payChannelCode = payChannelCode;
	}

	public String getPayChannelName() {
		return payChannelName;
	}

	public void setPayChannelName(String payChannelName) {
		this.payChannelName = payChannelName;
	}

	public Integer getDiscount() {
		return discount;
	}

	public void setDiscount(Integer discount) {
		this.discount = discount;
	}

	public String getDiscountDesc() {
		return discountDesc;
	}

	public void setDiscountDesc(String discountDesc) {
		this.discountDesc = discountDesc;
	}

	/**
	 * discountSupport starts at (byte) 2, so it is non-null until a caller sets it.
	 */
	public Byte getDiscountSupport() {
		return discountSupport;
	}

	public void setDiscountSupport(Byte discountSupport) {
		this.discountSupport = discountSupport;
	}

	public String getPayRefer() {
		return payRefer;
	}

	public void setPayRefer(String payRefer) {
		this.payRefer = payRefer;
	}

	/**
	 * This returns null until a name is set.
	 */
	@Override
	public String toString() {
		return payChannelName;
	}

}
