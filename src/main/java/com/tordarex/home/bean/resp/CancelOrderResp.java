package com.tordarex.home.bean.resp;

import com.pelterel.fd.codec.bean.BaseResp;

/**
 * 取消订单的响应
 */
public class CancelOrderResp extends BaseResp {
}
