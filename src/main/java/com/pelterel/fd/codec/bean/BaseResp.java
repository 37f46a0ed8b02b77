package com.pelterel.fd.codec.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

/**
 * 所有响应的父类: 响应码 (200 为成功) 和响应信息
 */
public class BaseResp implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final int TAG_RESPONSE_CODE = 1001;
	public static final int TAG_RESPONSE_MSG = 1002;

	@TLVAttribute(tag = TAG_RESPONSE_CODE)
	private Integer responseCode;

	@TLVAttribute(tag = TAG_RESPONSE_MSG, charset = "UTF-8")
	private String responseMsg;

	public Integer getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(Integer responseCode) {
		this.responseCode = responseCode;
	}

	public String getResponseMsg() {
		return responseMsg;
	}

	public void setResponseMsg(String responseMsg) {
		this.responseMsg = responseMsg;
	}
}
