package com.tordarex.home.bean.resp;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.tordarex.home.bean.GameQuestion;
import com.tordarex.home.bean.Page;

import java.util.ArrayList;

/**
 * 我的问题列表的响应
 */
public class GetGameQuestionResp extends BaseResp {

	@TLVAttribute(tag = 20012020)
	private ArrayList<GameQuestion> gameQuestionList;

	@TLVAttribute(tag = 10021000)
	private Page page;

	public ArrayList<GameQuestion> getGameQuestionList() {
		return gameQuestionList;
	}

	public void setGameQuestionList(ArrayList<GameQuestion> gameQuestionList) {
		this.gameQuestionList = gameQuestionList;
	}

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}
}
