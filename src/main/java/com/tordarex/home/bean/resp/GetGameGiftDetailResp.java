package com.tordarex.home.bean.resp;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.tordarex.home.bean.GameGift;

/**
 * 礼包详情的响应
 */
public class GetGameGiftDetailResp extends BaseResp {

	@TLVAttribute(tag = 10011120)
	private GameGift gameGift;

	public GameGift getGameGift() {
		return gameGift;
	}

	public void setGameGift(GameGift gameGift) {
		this.gameGift = gameGift;
	}
}
