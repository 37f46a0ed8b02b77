/*
 * Builds the login request, sends it to the host's /login path, and turns the LoginResp into
 * LoginData. The login type, credentials and game code must be set before getRequest runs, because
 * they are read only at that point. getRespClass tells the base class which type to decode, and
 * parseResp converts that decoded response.
 */
package com.pelterel.account.net.datasource.login;

import android.net.Uri;

import com.pelterel.account.beans.UserBean;
import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.net.beans.req.LoginReq;
import com.pelterel.account.net.beans.req.LoginResp;
import com.pelterel.account.util.EncryptAes;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.JoloHostUtils;
import com.pelterel.account.util.SHA256Util;
import com.pelterel.fd.codec.bean.BaseResp;

/**
 * 登录网络请求
 */
public class LoginNetSource extends AbstractNetSource<LoginData, LoginReq, LoginResp> {
    
    /**
     * 自动登录
     */
    public static final byte AUTO = 1;
    
    /**
     * 手动登录
     */
    public static final byte MENUAL = 2;
    
    /**
     * 记住用户名
     */
    public static final byte REMEMBERED = 3;
    
    private String gameCode;
    
	public LoginNetSource(){
	}

    /**
     * The game code is not set by this constructor, so setGameCode is still needed, or the request
     * carries a null game code.
     */
    public LoginNetSource(byte loginType, String userName, String pwd) {
        this.loginType = loginType;
        this.userName = userName;
        this.pwd = pwd;
    }
    
    /**
     * Defaults to AUTO, so a source built with the no-argument constructor sends the password as
     * given.
     */
    private byte loginType = AUTO;
    
    private String userName = null;
    private String pwd = null;
    
    public void setUserNameAndPwd(String userName, String pwd) {
        this.userName = userName;
        this.pwd = pwd;
    }
    
    public void setGameCode(String gameCode) {
    	this.gameCode = gameCode;
    }
    
    /**
     * 设置登录类型
     */
    public void setLoginType(byte loginType) {
        this.loginType = loginType;
    }

    @Override
    public String getUrl() {
        return JoloHostUtils.getPPSHost() + "/login";
    }

    @Override
    protected LoginReq getRequest() {
        LoginReq ap = new LoginReq();
        ap.setLoginType(loginType);
        ap.setUsername(userName);
        ap.setGameCode(gameCode);
        
        // Only manual login transforms the password. It is sent twice, once as a single SHA-256
        // pass and once as AES-encrypted text. Any other type passes pwd through unchanged.
        if(loginType == MENUAL) {
        	ap.setPassword(SHA256Util.sha_password_once(pwd));
        	ap.setPassword_text((EncryptAes.encryptPassword(pwd)));
        } else {
        	ap.setPassword(pwd);
        }
        // The session id and user code are attached for every login type.
        ap.setSessionid(JoloAccoutUtil.getSessionId());
        ap.setUsercode(JoloAccoutUtil.getUserCode());

        return ap;
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return LoginResp.class;
    }

    @Override
    protected LoginData parseResp(LoginResp resp) {
        LoginData data = new LoginData();
        data.user = UserBean.convertUser(resp.getUser(),resp.getSessionid());
        // Both signature fields are URL-decoded, so "%2B" becomes "+".
        data.gameSignature = Uri.decode(resp.getGameSignature());
        data.gameSignatureInfo = Uri.decode(resp.getGameSignatureInfo());
		return data;
    }
}
