/*
 * Fetches the SDK configuration for the current game code from the GIS host's /getsdkconfig path.
 * request just calls doRequest, since the game code, the request's only field, is read from
 * JoloAccoutUtil each time.
 */
package com.tordarex.home.net;

import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.JoloHostUtils;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.SdkConfig;
import com.tordarex.home.bean.req.GetSdkConfigReq;
import com.tordarex.home.bean.resp.GetSdkConfigResp;

/**
 *
 *获取SDK配置
 *
 */
public class SdkConfigNetSrc extends
		AbstractNetSource<SdkConfig, GetSdkConfigReq, GetSdkConfigResp> {

	@Override
	protected GetSdkConfigReq getRequest() {
		GetSdkConfigReq req = new GetSdkConfigReq();
		req.setGameCode(JoloAccoutUtil.getGameCode());
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetSdkConfigResp.class;
	}


	@Override
	protected SdkConfig parseResp(GetSdkConfigResp resp) {
		// The response's SdkConfig object itself is the parsed result; no other response field is
		// kept.
		return resp.getSdkConfig();
	}

	
	@Override
	public String getUrl() {
		return JoloHostUtils.getGisHost() + "/getsdkconfig";
	}

	public void request() {
		doRequest();
	}
	
}
