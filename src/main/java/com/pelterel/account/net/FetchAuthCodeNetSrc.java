/*
 * Asks the PPS host's /getauthcode path to send an auth code for a phone. fetchAuthCode stores the
 * type and phone and then calls doRequest, whose getRequest reads both fields. On success the
 * listener gets only the code and message, in a bare AbstractNetData.
 */
package com.pelterel.account.net;

import com.pelterel.account.net.beans.req.GetAuthCodeReq;
import com.pelterel.account.net.beans.req.GetAuthCodeResp;
import com.pelterel.account.util.JoloHostUtils;
import com.pelterel.fd.codec.bean.BaseResp;

/**
 * 获取验证码
 * 
 * 
 */
public class FetchAuthCodeNetSrc extends AbstractNetSource<AbstractNetData, GetAuthCodeReq, GetAuthCodeResp> {
	/**
	 * Holds the value from the last fetchAuthCode call until the next one.
	 */
	private int authCodeType;
	private String bindphone;

	@Override
	protected GetAuthCodeReq getRequest() {
		GetAuthCodeReq req = new GetAuthCodeReq();
		req.setAuthCodeType(authCodeType);
		req.setBindphone(bindphone);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetAuthCodeResp.class;
	}

	@Override
	protected AbstractNetData parseResp(GetAuthCodeResp resp) {
		return new AbstractNetData();
	}

	@Override
	public String getUrl() {
		return JoloHostUtils.getPPSHost() + "/getauthcode";
	}

	/**
	 * 
	 * @param authCodeType 1注册  2绑定   3重置密码
	 * @param bindphone
	 */
	public void fetchAuthCode(int authCodeType, String bindphone) {
		this.authCodeType = authCodeType;
		this.bindphone = bindphone;
		doRequest();
	}

}
