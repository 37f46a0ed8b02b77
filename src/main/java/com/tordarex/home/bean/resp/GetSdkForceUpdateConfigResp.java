package com.tordarex.home.bean.resp;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.tordarex.home.bean.SdkForceUpdateConfig;

/**
 * 游戏强制更新配置的响应
 */
public class GetSdkForceUpdateConfigResp extends BaseResp {

	@TLVAttribute(tag = 20111103)
	private SdkForceUpdateConfig sdkForceUpdateConfig;

	public SdkForceUpdateConfig getSdkForceUpdateConfig() {
		return sdkForceUpdateConfig;
	}

	public void setSdkForceUpdateConfig(SdkForceUpdateConfig sdkForceUpdateConfig) {
		this.sdkForceUpdateConfig = sdkForceUpdateConfig;
	}
}
