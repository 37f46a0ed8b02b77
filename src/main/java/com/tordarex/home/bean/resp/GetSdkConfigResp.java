package com.tordarex.home.bean.resp;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.tordarex.home.bean.SdkConfig;

/**
 * SDK配置的响应
 */
public class GetSdkConfigResp extends BaseResp {

	@TLVAttribute(tag = 20111102)
	private SdkConfig sdkConfig;

	public SdkConfig getSdkConfig() {
		return sdkConfig;
	}

	public void setSdkConfig(SdkConfig sdkConfig) {
		this.sdkConfig = sdkConfig;
	}
}
