package com.tordarex.home.bean;

import com.pelterel.account.net.AbstractNetData;

import java.util.List;

/**
 * 我的优惠券
 */
public class CouponNumberData extends AbstractNetData {
    public List<CouponNumber> myCouponNumberList;
    public int totalNumber;
}
