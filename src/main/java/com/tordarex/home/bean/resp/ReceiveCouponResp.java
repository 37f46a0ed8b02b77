package com.tordarex.home.bean.resp;

import com.pelterel.fd.codec.bean.BaseResp;

/**
 * 领取优惠券的响应
 */
public class ReceiveCouponResp extends BaseResp {
}
