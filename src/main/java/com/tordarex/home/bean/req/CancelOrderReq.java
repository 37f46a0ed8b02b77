/*
 * Request bean for cancelling an order, carrying a game code and an order ID as TLV-tagged string
 * fields on top of BaseReq.
 */
package com.tordarex.home.bean.req;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * Only gameCode declares an explicit UTF-8 charset in its annotation; the joloOrderId annotation
 * gives a tag only.
 */
public class CancelOrderReq extends BaseReq {

	/**
	 * 游戏编码
	 */
	@TLVAttribute(tag=10011100,charset="UTF-8")
	private String gameCode;
	/**
	 * Jolo 支付订单ID
	 */
	@TLVAttribute(tag=20011009)
	private String joloOrderId;
	public String getGameCode() {
		return gameCode;
	}
	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}
	public String getJoloOrderId() {
		return joloOrderId;
	}
	public void setJoloOrderId(String joloOrderId) {
		this.joloOrderId = joloOrderId;
	}

	
}
