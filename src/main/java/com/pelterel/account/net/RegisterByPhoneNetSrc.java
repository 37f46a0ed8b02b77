/*
 * Registers an account by phone through the PPS host's /registPhone path. doReigsterPhone stores
 * the auth code, phone and password and then calls doRequest. The password is salted and hashed
 * before sending. The reply becomes RegisterData holding the new user, the SMS fields and the
 * decoded game signatures.
 */
package com.pelterel.account.net;

import android.net.Uri;

import com.pelterel.account.beans.UserBean;
import com.pelterel.account.net.beans.User;
import com.pelterel.account.net.beans.req.RegistPhoneReq;
import com.pelterel.account.net.beans.req.RegistPhoneResp;
import com.pelterel.account.net.datasource.register.RegisterData;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.JoloHostUtils;
import com.pelterel.account.util.SHA256Util;
import com.pelterel.fd.codec.bean.BaseResp;

import java.util.UUID;

/**
 * 手机号码注册
 * 
 * 
 */
public class RegisterByPhoneNetSrc extends AbstractNetSource<RegisterData, RegistPhoneReq, RegistPhoneResp> {
	private String authCode;
	private String phone;
	private String pwd;

	@Override
	protected RegistPhoneReq getRequest() {
		RegistPhoneReq request = new RegistPhoneReq();
		request.setAuthCode(authCode);
		// Type 1 is the register case in FetchAuthCodeNetSrc's doc.
		request.setAuthCodeType(1);
		request.setGameCode(JoloAccoutUtil.getGameCode());
		User user = new User();
		// With a null pwd the user carries only a null password; the phone and salt are set only
		// in the other branch.
		if (pwd == null) {
			user.setPassword(null);
		} else {
			// Each request draws a fresh random UUID as the salt (held in the local named
			// password), hashes pwd with it and sends the salt along with the hash.
			String password = UUID.randomUUID().toString();
			user.setPassword(SHA256Util.sha_password_text_by_salt(pwd, password));
			user.setSalt(password);
			user.setBindphone(phone);
		}
		request.setUser(user);
		return request;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return RegistPhoneResp.class;
	}

	@Override
	protected RegisterData parseResp(RegistPhoneResp resp) {
		RegisterData rd = new RegisterData();
		rd.smContent = resp.getSmContent();
		rd.smsPort = resp.getSmsPort();
		rd.user = UserBean.convertUser(resp.getUser(), resp.getSessionid());
		// Uri.decode undoes percent-encoding in both signature strings.
		rd.gameSignature = Uri.decode(resp.getGameSignature());
		rd.gameSignatureInfo = Uri.decode(resp.getGameSignatureInfo());
		// Fixed at 2 for every registration made through this source.
		rd.registerType = 2;
		return rd;
	}

	@Override
	public String getUrl() {
		return JoloHostUtils.getPPSHost() + "/registPhone";
	}

	public void doReigsterPhone(String authCode, String phone, String pwd) {
		this.authCode = authCode;
		this.phone = phone;
		this.pwd = pwd;
		doRequest();

	}

}
