/*
 * Resets a password through the PPS host's /resetpwdsdk path. resetPwd stores the phone, auth code
 * and new password and then calls doRequest. On success the listener gets only the code and
 * message.
 */
package com.pelterel.account.net;

import com.pelterel.account.net.beans.req.ResetPwdSdkReq;
import com.pelterel.account.net.beans.req.ResetPwdSdkResp;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.JoloHostUtils;
import com.pelterel.account.util.SHA256Util;
import com.pelterel.fd.codec.bean.BaseResp;

import java.util.UUID;

/**
 * 手机重置密码
 * 
 * 
 */
public class ResetPwdNetSrc extends AbstractNetSource<AbstractNetData, ResetPwdSdkReq, ResetPwdSdkResp> {
	private String authCode;
	private String phone;
	private String pwd;
	
	public void resetPwd(String phone, String authCode, String pwd) {
		this.phone = phone;
		this.authCode = authCode;
		this.pwd = pwd;
		doRequest();
	}

	@Override
	protected ResetPwdSdkReq getRequest() {
		ResetPwdSdkReq resetPwdReq = new ResetPwdSdkReq();
		resetPwdReq.setAuthCode(authCode);
		// Type 3 is the reset-password case in FetchAuthCodeNetSrc's doc.
		resetPwdReq.setAuthCodeType(3);
		resetPwdReq.setBindphone(phone);
		resetPwdReq.setGameCode(JoloAccoutUtil.getGameCode());
		// A null pwd sends neither a password nor a salt. Otherwise a fresh random UUID salts the
		// hash and is also sent as the salt field.
		if(pwd!=null){
			String password = UUID.randomUUID().toString();
			resetPwdReq.setPassword(SHA256Util.sha_password_text_by_salt(pwd, password));
			resetPwdReq.setSalt(password);
		}
		return resetPwdReq;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return ResetPwdSdkResp.class;
	}

	@Override
	protected AbstractNetData parseResp(ResetPwdSdkResp resp) {
		return new AbstractNetData();
	}

	@Override
	public String getUrl() {
		return JoloHostUtils.getPPSHost()+"/resetpwdsdk";
	}

}
