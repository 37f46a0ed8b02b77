package com.tordarex.home.bean.resp;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.tordarex.home.bean.GameTicket;
import com.tordarex.home.bean.Page;

import java.util.ArrayList;

/**
 * 在售点券列表的响应
 */
public class GetGameTicketSaleResp extends BaseResp {

	@TLVAttribute(tag = 20111051)
	private ArrayList<GameTicket> gameTicketList;

	@TLVAttribute(tag = 10021000)
	private Page page;

	public ArrayList<GameTicket> getGameTicketList() {
		return gameTicketList;
	}

	public void setGameTicketList(ArrayList<GameTicket> gameTicketList) {
		this.gameTicketList = gameTicketList;
	}

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}
}
