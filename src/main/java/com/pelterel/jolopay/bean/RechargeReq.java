package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * G宝充值下单
 */
public class RechargeReq extends BaseReq {

	@TLVAttribute(tag = 20011000, charset = "UTF-8")
	private String payChannel;

	@TLVAttribute(tag = 20011010, charset = "UTF-8")
	private String orderString;

	@TLVAttribute(tag = 20011014)
	private int amount;

	@TLVAttribute(tag = 20011007, charset = "UTF-8")
	private String cardNo;

	@TLVAttribute(tag = 20011008, charset = "UTF-8")
	private String cardPwd;

	/**
	 * 充值类型: 2 点券充值
	 */
	@TLVAttribute(tag = 20011031)
	private Byte rechargeType;

	public String getPayChannel() {
		return payChannel;
	}

	public void setPayChannel(String payChannel) {
		this.payChannel = payChannel;
	}

	public String getOrderString() {
		return orderString;
	}

	public void setOrderString(String orderString) {
		this.orderString = orderString;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCardPwd() {
		return cardPwd;
	}

	public void setCardPwd(String cardPwd) {
		this.cardPwd = cardPwd;
	}

	public Byte getRechargeType() {
		return rechargeType;
	}

	public void setRechargeType(Byte rechargeType) {
		this.rechargeType = rechargeType;
	}
}
