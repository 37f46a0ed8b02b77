/*
 * Submits a real-name certification to the GIS host's /submitrealnamecertification path. verified
 * stores the user name, real name, card number and certificate type, then calls doRequest. The
 * request also carries the session id from JoloAccoutUtil. The reply's authentication status and
 * authentication record become a UserAuthenData.
 */
package com.pelterel.account.net;

import android.util.Log;

import com.pelterel.account.net.beans.req.SubmitRealnameCertificationReq;
import com.pelterel.account.net.beans.req.SubmitRealnameCertificationResp;
import com.pelterel.account.net.datasource.verified.UserAuthenData;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.JoloHostUtils;
import com.pelterel.fd.codec.bean.BaseResp;

/**
 * 实名认证
 * 
 * 
 */
public class VerifiedNetSrc extends AbstractNetSource<UserAuthenData, SubmitRealnameCertificationReq, SubmitRealnameCertificationResp> {
	private String username;
	private String realname;
	private String cardno;
	/**
	 * Kept as an int and narrowed only when the request is built.
	 */
	private int certificateType;

	@Override
	protected SubmitRealnameCertificationReq getRequest() {
		SubmitRealnameCertificationReq request = new SubmitRealnameCertificationReq();
		request.setUsername(username);
		request.setRealname(realname);
		request.setCardno(cardno);
		// The cast to short keeps the low 16 bits, so values outside -32768..32767 wrap; for
		// example, 65537 becomes 1.
		request.setCertificateType((short) certificateType);
		request.setSessionid(JoloAccoutUtil.getSessionId());
		return request;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return SubmitRealnameCertificationResp.class;
	}

	@Override
	public String getUrl() {
		return JoloHostUtils.getGisHost() + "/submitrealnamecertification";
	}

	public void verified(String username, String realname, String cardno, int certificateType) {
		this.username = username;
		this.realname = realname;
		this.cardno = cardno;
		this.certificateType = certificateType;
		doRequest();

	}

	@Override
	protected UserAuthenData parseResp(SubmitRealnameCertificationResp resp) {
		// Logs at error level each time a response is parsed, including successful ones.
		Log.e("UserAuthenData","返回数据了");
		UserAuthenData data = new UserAuthenData();
		data.authenStatus = resp.getAuthenStatus();
		data.userAuthen = resp.getUserAuthen();
		return data;
	}

}
