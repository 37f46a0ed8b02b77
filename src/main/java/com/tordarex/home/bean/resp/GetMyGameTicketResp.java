package com.tordarex.home.bean.resp;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.tordarex.home.bean.GameTicketNumber;
import com.tordarex.home.bean.Page;

import java.util.ArrayList;

/**
 * 我的点券列表的响应
 */
public class GetMyGameTicketResp extends BaseResp {

	@TLVAttribute(tag = 20111048)
	private ArrayList<GameTicketNumber> gameTicketNumberList;

	@TLVAttribute(tag = 10021000)
	private Page page;

	public ArrayList<GameTicketNumber> getGameTicketNumberList() {
		return gameTicketNumberList;
	}

	public void setGameTicketNumberList(ArrayList<GameTicketNumber> gameTicketNumberList) {
		this.gameTicketNumberList = gameTicketNumberList;
	}

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}
}
