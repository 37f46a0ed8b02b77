/*
 * Paged request for a user's game gifts, filtered by gameGiftReqType. The toString below is the
 * only member here beyond plain getters and setters.
 */
package com.tordarex.home.bean.req;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.tordarex.home.bean.Page;

public class GetMyGameGiftListReq extends BaseReq {
	
	@TLVAttribute(tag = 10011100, charset="UTF-8")
	private String gameCode;
	
	@TLVAttribute(tag = 10021000)
	private Page page;
	
	//礼包类型    0（全部），1（未使用），2（已使用），3（已过期）
	@TLVAttribute(tag = 10011171)
	private Byte gameGiftReqType;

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

	public Byte getGameGiftReqType() {
		return gameGiftReqType;
	}

	public void setGameGiftReqType(Byte gameGiftReqType) {
		this.gameGiftReqType = gameGiftReqType;
	}

	/**
	 * Prints only the three fields declared here, not those inherited from BaseReq. The page part
	 * is whatever Page's own toString yields, or "null" when no page is set.
	 */
	@Override
	public String toString() {
		return "GetMyGameGiftListReq [gameCode=" + gameCode + ", page=" + page + ", gameGiftReqType=" + gameGiftReqType + "]";
	}

	

}
