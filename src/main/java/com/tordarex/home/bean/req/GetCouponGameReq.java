package com.tordarex.home.bean.req;

import com.pelterel.fd.codec.bean.BaseReq;

/**
 * 获取优惠券不可用的游戏
 */
public class GetCouponGameReq extends BaseReq {
}
