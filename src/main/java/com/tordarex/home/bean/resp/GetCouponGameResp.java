package com.tordarex.home.bean.resp;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

import java.util.ArrayList;

/**
 * 优惠券不可用游戏的响应
 */
public class GetCouponGameResp extends BaseResp {

	/**
	 * 优惠券不可用的游戏
	 */
	@TLVAttribute(tag = 20111132, charset = "UTF-8")
	private ArrayList<String> unavailableGamesList;

	public ArrayList<String> getUnavailableGamesList() {
		return unavailableGamesList;
	}

	public void setUnavailableGamesList(ArrayList<String> unavailableGamesList) {
		this.unavailableGamesList = unavailableGamesList;
	}
}
