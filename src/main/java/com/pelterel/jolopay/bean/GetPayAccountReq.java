package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.BaseReq;

/**
 * 获得个人账户
 *
 */
public class GetPayAccountReq extends BaseReq{

}
