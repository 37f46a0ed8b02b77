/*
 * Requests the game's basic info from the GIS host's /getwebgamebasic path using the game code.
 * Only the phone and QQ group from the reply are kept, in an SDKParamsData. Callers start the
 * request with doRequest.
 */
package com.pelterel.account.net;

import com.pelterel.account.net.beans.SDKParamsData;
import com.pelterel.account.net.beans.req.GetWebGameBasicReq;
import com.pelterel.account.net.beans.req.GetWebGameBasicResp;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.JoloHostUtils;
import com.pelterel.fd.codec.bean.BaseResp;

/**
 * 游戏基本信息操作类。
 * 
 */
public class JLSDKParamsNetSrc extends AbstractNetSource<SDKParamsData, GetWebGameBasicReq, GetWebGameBasicResp> {

	@Override
	protected GetWebGameBasicReq getRequest() {
		GetWebGameBasicReq req =new GetWebGameBasicReq();
		req.setGameCode(JoloAccoutUtil.getGameCode());
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetWebGameBasicResp.class;
	}

	@Override
	protected SDKParamsData parseResp(GetWebGameBasicResp resp) {
		SDKParamsData paramsData = new SDKParamsData();
		// The base never passes null here; a null resp would still yield an empty SDKParamsData
		// rather than a failure.
		if(resp!=null){
			paramsData.setGamePhone(resp.getPhone());
			paramsData.setGameQQ(resp.getQqGroup());
			
		}
		return paramsData;
	}

	@Override
	public String getUrl() {
		return JoloHostUtils.getGisHost()+"/getwebgamebasic";
	}
}
