package com.tordarex.home.bean.resp;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.tordarex.home.bean.GameGift;
import com.tordarex.home.bean.Page;

import java.util.ArrayList;

/**
 * 我的礼包列表的响应
 */
public class GetMyGameGiftListResp extends BaseResp {

	@TLVAttribute(tag = 10011119)
	private ArrayList<GameGift> gameGiftList;

	@TLVAttribute(tag = 10021000)
	private Page page;

	public ArrayList<GameGift> getGameGiftList() {
		return gameGiftList;
	}

	public void setGameGiftList(ArrayList<GameGift> gameGiftList) {
		this.gameGiftList = gameGiftList;
	}

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}
}
