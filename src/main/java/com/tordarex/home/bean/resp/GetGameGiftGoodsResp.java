package com.tordarex.home.bean.resp;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.tordarex.home.bean.GameGift;

/**
 * 领取礼包的响应
 */
public class GetGameGiftGoodsResp extends BaseResp {

	/**
	 * 带激活码的礼包
	 */
	@TLVAttribute(tag = 10011120)
	private GameGift gameGift;

	public GameGift getGameGift() {
		return gameGift;
	}

	public void setGameGift(GameGift gameGift) {
		this.gameGift = gameGift;
	}
}
