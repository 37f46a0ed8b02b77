/*
 * Binds a phone number to an account through the PPS host's /bindPhone path. bindPhone stores the
 * user code, phone and auth code and then calls doRequest, whose getRequest reads them. On success
 * the listener gets a bare AbstractNetData carrying only the code and message.
 */
package com.pelterel.account.net;

import com.pelterel.account.net.beans.req.BindPhoneReq;
import com.pelterel.account.net.beans.req.BindPhoneResp;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.JoloHostUtils;
import com.pelterel.fd.codec.bean.BaseResp;

/**
 * 账号绑定手机操作
 * 
 * 
 */
public class BindPhoneNetSrc extends AbstractNetSource<AbstractNetData, BindPhoneReq, BindPhoneResp> {
	private String bindphone;
	private String authCode;
	private String usercode;

	@Override
	protected BindPhoneReq getRequest() {
		BindPhoneReq req = new BindPhoneReq();
		req.setAuthCode(authCode);
		req.setBindphone(bindphone);
		// The base overwrites this with the stored user code whenever that code is non-empty.
		req.setUsercode(usercode);
		// Type 2 matches the bind case listed in FetchAuthCodeNetSrc's fetchAuthCode doc.
		req.setAuthCodeType(2);
		req.setGameCode(JoloAccoutUtil.getGameCode());
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return BindPhoneResp.class;
	}

	@Override
	protected AbstractNetData parseResp(BindPhoneResp resp) {
		return new AbstractNetData();
	}

	@Override
	public String getUrl() {
		return JoloHostUtils.getPPSHost() + "/bindPhone";
	}

	public void bindPhone(String usercode, String bindphone, String authCode) {
		this.authCode = authCode;
		this.bindphone = bindphone;
		this.usercode = usercode;
		doRequest();
	}

}
