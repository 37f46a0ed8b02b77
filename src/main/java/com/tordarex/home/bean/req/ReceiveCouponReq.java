/*
 * Request to receive one coupon of a game, naming it by couponCode under tag 20111124 together
 * with the usual UTF-8 game code.
 */
package com.tordarex.home.bean.req;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

public class ReceiveCouponReq extends BaseReq {
	
	//优惠券设置id
	@TLVAttribute(tag = 20111124)
	private Long couponCode;
	
	@TLVAttribute(tag = 10011100, charset="UTF-8")
	private String gameCode;
	

	/**
	 * Returns the boxed Long as stored, which is null when setCouponCode was never called.
	 */
	public Long getCouponCode() {
		return couponCode;
	}

	public void setCouponCode(Long couponCode) {
		this.couponCode = couponCode;
	}

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	
	
	
}
