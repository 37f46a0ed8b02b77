package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 获取订单详情 (优惠, 可用优惠券)
 */
public class GetOrderDetailsReq extends BaseReq {

	/**
	 * 游戏代码
	 */
	@TLVAttribute(tag = 10011100, charset = "UTF-8")
	private String gameCode;

	/**
	 * 订单金额 (分)
	 */
	@TLVAttribute(tag = 20011014)
	private int amount;

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}
}
