/*
 * Paged request for order records of a game, filtered by payResultType and bounded by endTime.
 */
package com.tordarex.home.bean.req;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.tordarex.home.bean.Page;

public class GetOrderRecordReq extends BaseReq {

	@TLVAttribute(tag = 10011100, charset="UTF-8")
	private String gameCode;
	
	@TLVAttribute(tag = 1050)
	private Integer payResultType;
	
	/**
	 * Primitive long, so it can never be null and reads 0 when never set. The boxed payResultType,
	 * by contrast, stays null. Tag 1019 is the same one GetTradeRecordReq uses for its endTime.
	 */
	@TLVAttribute(tag = 1019)
	private long endTime;

	@TLVAttribute(tag = 10021000)
	private Page page;

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public Integer getPayResultType() {
		return payResultType;
	}

	public void setPayResultType(Integer payResultType) {
		this.payResultType = payResultType;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}


	
	
}
