/*
 * Fetches the game's SDK ad list from the GIS host's /getsdkad path, sending only the game code.
 * There is no trigger method, so callers set a listener and call doRequest directly.
 */
package com.pelterel.account.net;

import com.pelterel.account.net.beans.req.GetSdkAdReq;
import com.pelterel.account.net.beans.req.GetSdkAdResp;
import com.pelterel.account.net.beans.req.SdkAdInfoData;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.JoloHostUtils;
import com.pelterel.fd.codec.bean.BaseResp;

/**
 * 
 * 获取 SDK引导页，支付广告页 广告信息。
 * 
 */
public class GetAdInfoSrc extends AbstractNetSource<SdkAdInfoData, GetSdkAdReq, GetSdkAdResp> {

	@Override
	protected GetSdkAdReq getRequest() {
		GetSdkAdReq req = new GetSdkAdReq();
		req.setGameCode(JoloAccoutUtil.getGameCode());
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetSdkAdResp.class;
	}

	@Override
	protected SdkAdInfoData parseResp(GetSdkAdResp resp) {
		SdkAdInfoData data = new SdkAdInfoData();
		// The reply's list reference is stored as-is, with no copy or null check.
		data.list = resp.getSdkAdList();
		return data;
	}

	@Override
	public String getUrl() {
		return JoloHostUtils.getGisHost() + "/getsdkad";
	}

}
