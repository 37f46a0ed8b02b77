/*
 * Describes one trade entry for display, each field mapped to a TLV tag through TLVAttribute. It
 * shares many tags with OrderRecord (order id, channel, game code, name, icon, date, amount, real
 * amount, pay result) and adds a record type, a balance, an order status and a pay result text.
 * Numeric fields are primitives, so they read as 0 until set and can never be null, while String
 * fields stay null when unset. No String here names a charset, so all rely on the annotation's
 * default. Accessors pass values through unchanged.
 */
package com.tordarex.home.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

public class TradeRecord implements Serializable {

	/**
	 * Fixed version id so serialized instances stay compatible while the field layout is kept
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	@TLVAttribute(tag=20011009)
	private String joloOrderId;

	/**
	 * Stored as a primitive byte, so an unset type reads as 0.
	 */
	@TLVAttribute(tag=20011025)
	private byte recordType;
	
	@TLVAttribute(tag=20011020)
	private String payChannelName;

	@TLVAttribute(tag=10011100)
	private String gameCode;
	
	@TLVAttribute(tag=10011109)
	private String gameName;
	
	@TLVAttribute(tag=10011113)
	private String gameIconSmall;
	
	@TLVAttribute(tag=20011024)
	private long orderDate;

	@TLVAttribute(tag=20011014)
	private int amount;

	@TLVAttribute(tag=20011017)
	private int realAmount;
	
	/**
	 * Tag 20011501 appears only in this class among the shown beans; an unset balance reads as 0.
	 */
	@TLVAttribute(tag=20011501)
	private int balance;

	/**
	 * Order status and pay result are separate bytes under different tags, so each must be read on
	 * its own.
	 */
	@TLVAttribute(tag=20011021)
	private byte orderStatus;

	@TLVAttribute(tag=20011022)
	private byte payResult;

	/**
	 * Text that accompanies payResult under its own tag; it is null when never set.
	 */
	@TLVAttribute(tag=20011023)
	private String payResultInfo;

	public String getGameIconSmall() {
		return gameIconSmall;
	}

	public void setGameIconSmall(String gameIconSmall) {
		this.gameIconSmall = gameIconSmall;
	}

	public String getJoloOrderId() {
		return joloOrderId;
	}

	public void setJoloOrderId(String joloOrderId) {
		this.joloOrderId = joloOrderId;
	}

	public byte getRecordType() {
		return recordType;
	}

	public void setRecordType(byte recordType) {
		this.recordType = recordType;
	}

	public String getPayChannelName() {
		return payChannelName;
	}

	public void setPayChannelName(String payChannelName) {
		this.payChannelName = payChannelName;
	}

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public long getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(long orderDate) {
		this.orderDate = orderDate;
	}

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

	public int getBalance() {
		return balance;
	}

	public void setBalance(int balance) {
		this.balance = balance;
	}

	public byte getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(byte orderStatus) {
		this.orderStatus = orderStatus;
	}

	public byte getPayResult() {
		return payResult;
	}

	public void setPayResult(byte payResult) {
		this.payResult = payResult;
	}

	public String getPayResultInfo() {
		return payResultInfo;
	}

	public void setPayResultInfo(String payResultInfo) {
		this.payResultInfo = payResultInfo;
	}
	
	

	/**
	 * Prints all thirteen instance fields in declaration order; null strings print as the text
	 * null.
	 */
	@Override
	public String toString() {
		return "TradeRecord [joloOrderId=" + joloOrderId + ", recordType=" + recordType + ", payChannelName="
				+ payChannelName + ", gameCode=" + gameCode + ", gameName=" + gameName + ", gameIconSmall="
				+ gameIconSmall + ", orderDate=" + orderDate + ", amount=" + amount + ", realAmount=" + realAmount
				+ ", balance=" + balance + ", orderStatus=" + orderStatus + ", payResult=" + payResult + ", payResultInfo="
				+ payResultInfo + "]";
	}
	
}
