/*
 * Request for a game's user messages, positioned by msgId and given a direction by reqType.
 */
package com.tordarex.home.bean.req;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

public class GetUserMsgReq extends BaseReq {
 
	@TLVAttribute(tag = 10011100, charset="UTF-8")
	private String gameCode;

	/**
	 * Boxed Long that stays null until set. Tag 20012000 is distinct from the page-style tags the
	 * other list requests use.
	 */
	@TLVAttribute(tag = 20012000)
	private Long msgId;
	//1:上拉 0:下拉
	@TLVAttribute(tag = 1033)
	private Byte reqType;
	
	
	public String getGameCode() {
		return gameCode;
	}
 
	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public Long getMsgId() {
		return msgId;
	}

	public void setMsgId(Long msgId) {
		this.msgId = msgId;
	}

	public Byte getReqType() {
		return reqType;
	}

	public void setReqType(Byte reqType) {
		this.reqType = reqType;
	}

	
	
}
