/*
 * Paged request for a user's game tickets with two separate Byte filters. The first is reqType
 * under tag 1033, the same tag GetUserMsgReq uses for a different meaning. The second is
 * ticketReqType.
 */
package com.tordarex.home.bean.req;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.tordarex.home.bean.Page;

public class GetMyGameTicketReq extends BaseReq {
	
	@TLVAttribute(tag = 10011100, charset="UTF-8")
	private String gameCode;
	
	@TLVAttribute(tag = 10021000)
	private Page page;
	
	//待领取：0xff，待使用：0 ，已使用：1 ，已过期：2 ，已转卖：3
	@TLVAttribute(tag = 1033)
	private Byte reqType;
	
	
	/**
	 * A second filter under its own tag, independent of reqType. This class gives no meaning for
	 * its values.
	 */
	@TLVAttribute(tag = 20111053)
	private Byte ticketReqType;

	public Byte getTicketReqType() {
		return ticketReqType;
	}

	public void setTicketReqType(Byte ticketReqType) {
		this.ticketReqType = ticketReqType;
	}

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

	public Byte getReqType() {
		return reqType;
	}

	public void setReqType(Byte reqType) {
		this.reqType = reqType;
	}

	
	
}
