/*
 * Builds the registration request, sends it to the host's /regist path, and turns the RegistResp
 * into RegisterData. The register type, the optional credentials and the game code must be set
 * before getRequest runs.
 */
package com.pelterel.account.net.datasource.register;

import android.net.Uri;

import com.pelterel.account.beans.UserBean;
import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.net.beans.User;
import com.pelterel.account.net.beans.req.RegistReq;
import com.pelterel.account.net.beans.req.RegistResp;
import com.pelterel.account.util.JoloHostUtils;
import com.pelterel.account.util.SHA256Util;
import com.pelterel.fd.codec.bean.BaseResp;

import java.util.UUID;

/**
 * 注册网络请求
 */
public class RegisterNetSource extends AbstractNetSource<RegisterData, RegistReq, RegistResp> {
	
	public RegisterNetSource() {
    }
	
    public RegisterNetSource(String userName, String pwd) {
        this.userName = userName;
        this.pwd = pwd;
    }

    /**
     * Sets only the type. The credentials stay null, so the request carries no password and no
     * salt.
     */
    public RegisterNetSource(short registType) {
        this.registType = registType;
    }

    private String userName = null;
    private String pwd = null;
    /**
     * Defaults to 0 unless it is set through a constructor or setRegistType.
     */
    private short registType;
    public void setRegistType(short registType) {
        this.registType = registType;
    }
    public void setUserNameAndPwd(String userName, String pwd) {
        this.userName = userName;
        this.pwd = pwd;
    }

    @Override
    public String getUrl() {
        return JoloHostUtils.getPPSHost() + "/regist";
    }
    private String gamecode;
    public void setGameCode(String gamecode){
    	this.gamecode = gamecode;
    }
    @Override
    protected RegistReq getRequest() {
        RegistReq ap = new RegistReq();
        User user = new User();
        user.setUsername(userName);
        // Without a password, both password and salt are left empty.
        if(pwd == null) {
            user.setPassword(null);
        } else {
        	// Each call makes a new UUID salt, so the hash sent for the same password differs from
        	// one request to the next.
        	String salt = UUID.randomUUID().toString();
            user.setPassword(SHA256Util.sha_password_text_by_salt(pwd,salt));
            user.setSalt(salt);
        }
        ap.setRegistType(registType);
        ap.setUser(user);
        ap.setGameCode(gamecode);
        return ap;
    }
    
    

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return  RegistResp.class;
    }

    @Override
    protected RegisterData parseResp(RegistResp resp) {
    	RegisterData data = new RegisterData();
    	data.smContent = resp.getSmContent();
    	data.smsPort = resp.getSmsPort();
    	// The server's password field is kept as visiblePassword.
    	data.visiblePassword = resp.getPassword();
        data.user = UserBean.convertUser(resp.getUser(),resp.getSessionid());
        data.gameSignature = Uri.decode(resp.getGameSignature());
        data.gameSignatureInfo = Uri.decode(resp.getGameSignatureInfo());
        // Copied from this source's field and not from the response, so it reflects whatever
        // registType holds when the response is parsed.
        data.registerType = registType;
        return data;
    }
}
