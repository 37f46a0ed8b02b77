/*
 * Requests the game's ad info from the GIS host's /getwebgamead path with the game code. The
 * web-game ad and the embedded ad from the reply are copied into an SdkAdvInfo. There is no
 * trigger method, so callers use doRequest.
 */
package com.pelterel.account.net;

import com.pelterel.account.net.beans.SdkAdvInfo;
import com.pelterel.account.net.beans.req.GetWebGameAdReq;
import com.pelterel.account.net.beans.req.GetWebGameAdResp;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.JoloHostUtils;
import com.pelterel.fd.codec.bean.BaseResp;

/**
 * 游戏广告信息操作类。返回游戏主页的应用内与应用间广告信息。
 * 
 */
public class SDKAdvInfoNetSrc extends AbstractNetSource<SdkAdvInfo, GetWebGameAdReq, GetWebGameAdResp> {

	@Override
	protected GetWebGameAdReq getRequest() {
		GetWebGameAdReq req = new GetWebGameAdReq();
		req.setGameCode(JoloAccoutUtil.getGameCode());
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		
		return GetWebGameAdResp.class;
	}

	@Override
	protected SdkAdvInfo parseResp(GetWebGameAdResp resp) {
		SdkAdvInfo data = new SdkAdvInfo();
		// The base never passes null here; a null resp would give an SdkAdvInfo with neither ad
		// set.
		if(resp!=null){
			data.setWebGameAd(resp.getWebGameAd());
			data.setWebGameEmbedAd(resp.getWebGameEmbedAd());
			
		}
		return data;
	}

	@Override
	public String getUrl() {
		return JoloHostUtils.getGisHost()+"/getwebgamead";
	}
}
