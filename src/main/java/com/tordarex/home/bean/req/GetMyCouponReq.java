/*
 * Paged request for a user's coupons, adding an optional couponUsedType filter to the usual game
 * code and Page fields.
 */
package com.tordarex.home.bean.req;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.tordarex.home.bean.Page;

/**
 * 获取用户优惠券的请求对象
 */
public class GetMyCouponReq extends BaseReq {
	@TLVAttribute(tag = 10011100, charset="UTF-8")
	private String gameCode;
	
	@TLVAttribute(tag = 10021000)
	private Page page;
	
	/**
	 * Boxed Short, so it stays null until set. The values it accepts are not defined in this
	 * class.
	 */
	@TLVAttribute(tag = 10030003)
	private Short couponUsedType;

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}

	public Short getCouponUsedType() {
		return couponUsedType;
	}

	public void setCouponUsedType(Short couponUsedType) {
		this.couponUsedType = couponUsedType;
	}

	
	
}
