package com.tordarex.home.bean.req;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 购买游戏点券
 */
public class BuyGameTicketReq extends BaseReq {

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
	 * 游戏代码
	 */
	@TLVAttribute(tag = 10011100, charset = "UTF-8")
	private String gameCode;

	/**
	 * 点券编码
	 */
	@TLVAttribute(tag = 20111040, charset = "UTF-8")
	private String ticketCode;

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

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public String getTicketCode() {
		return ticketCode;
	}

	public void setTicketCode(String ticketCode) {
		this.ticketCode = ticketCode;
	}
}
