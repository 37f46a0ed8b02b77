package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.BaseResp;

/**
 * 提交日志
 *
 */
public class PutLogResp extends BaseResp {

}
