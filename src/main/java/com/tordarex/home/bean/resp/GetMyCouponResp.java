package com.tordarex.home.bean.resp;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.tordarex.home.bean.CouponNumber;
import com.tordarex.home.bean.Page;

import java.util.ArrayList;

/**
 * 我的优惠券列表的响应
 */
public class GetMyCouponResp extends BaseResp {

	@TLVAttribute(tag = 20111138)
	private ArrayList<CouponNumber> userCouponList;

	@TLVAttribute(tag = 10021000)
	private Page page;

	public ArrayList<CouponNumber> getUserCouponList() {
		return userCouponList;
	}

	public void setUserCouponList(ArrayList<CouponNumber> userCouponList) {
		this.userCouponList = userCouponList;
	}

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}
}
