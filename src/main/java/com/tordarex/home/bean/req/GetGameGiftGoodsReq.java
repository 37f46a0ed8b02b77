/*
 * Holds the same two UTF-8 TLV fields, with the same tags, as GetGameGiftDetailReq: a game code
 * and a gift code. Only the class that carries them differs.
 */
package com.tordarex.home.bean.req;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 获取游戏礼包商品请求对象
 */
public class GetGameGiftGoodsReq extends BaseReq {

	@TLVAttribute(tag = 10011100, charset="UTF-8")
	private String gameCode;
	
	@TLVAttribute(tag = 10011121, charset="UTF-8")
	private String gameGiftCode;

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public String getGameGiftCode() {
		return gameGiftCode;
	}

	public void setGameGiftCode(String gameGiftCode) {
		this.gameGiftCode = gameGiftCode;
	}

	
}
