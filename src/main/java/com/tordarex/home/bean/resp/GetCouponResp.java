package com.tordarex.home.bean.resp;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.tordarex.home.bean.Coupon;
import com.tordarex.home.bean.Page;

import java.util.ArrayList;

/**
 * 领券中心优惠券列表的响应
 */
public class GetCouponResp extends BaseResp {

	@TLVAttribute(tag = 20111139)
	private ArrayList<Coupon> couponList;

	@TLVAttribute(tag = 10021000)
	private Page page;

	public ArrayList<Coupon> getCouponList() {
		return couponList;
	}

	public void setCouponList(ArrayList<Coupon> couponList) {
		this.couponList = couponList;
	}

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}
}
