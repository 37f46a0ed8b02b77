/*
 * Serializable summary of an order's amounts and game, nested in GetOrderDetailsResp.
 */
package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

public class OrderDetails implements Serializable{

	
	/**
	 * The ID is fixed, so Java serialization does not derive it from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	//订单金额
	@TLVAttribute(tag = 20011014)
	private int amount;
	
	//实际支付金额
	@TLVAttribute(tag = 20011017)
	private int realAmount;
	
	//优惠金额
	@TLVAttribute(tag = 20011018)
	private int discountAmount;
	
	//订单游戏
	@TLVAttribute(tag = 20014001, charset = "UTF-8")
	private String dctGame;


	/**
	 * Each amount is a primitive int defaulting to 0 and is set on its own; no relation between
	 * amount, realAmount and discountAmount is computed here.
	 */
	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getRealAmount() {
		return realAmount;
	}

	public void setRealAmount(int realAmount) {
		this.realAmount = realAmount;
	}

	public int getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(int discountAmount) {
		this.discountAmount = discountAmount;
	}

	public String getDctGame() {
		return dctGame;
	}

	public void setDctGame(String dctGame) {
		this.dctGame = dctGame;
	}

	

}
