/*
 * Builds the change-password request, sends it to the host's /modifyPassword path, and copies the
 * returned password into ModifyPwdData. The user name, the old and new passwords and the game code
 * must be set before getRequest runs.
 */
package com.pelterel.account.net.datasource.modifypwd;

import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.net.beans.req.ModifyPasswordReq;
import com.pelterel.account.net.beans.req.ModifyPasswordResp;
import com.pelterel.account.util.EncryptAes;
import com.pelterel.account.util.JoloHostUtils;
import com.pelterel.account.util.SHA256Util;
import com.pelterel.fd.codec.bean.BaseResp;

import java.util.UUID;

public class ModifyPwdNetSource extends AbstractNetSource<ModifyPwdData, ModifyPasswordReq, ModifyPasswordResp> {
	
	public ModifyPwdNetSource() {
	}

    public ModifyPwdNetSource(String userName, String oldPwd, String newPwd) {
        this.oldPwd = oldPwd;
        this.newPwd = newPwd;
        this.userName = userName;
    }
    
    private String oldPwd = null;
    private String newPwd = null;
    private String userName;
    
   
    
    /**
     * Stays null, and is sent as null, unless setGameCode is called.
     */
    private String gameCode = null;
    
    public void setOldAndNewPwd(String userName, String oldPwd, String newPwd) {
        this.oldPwd = oldPwd;
        this.newPwd = newPwd;
        this.userName = userName;
    }
    
    @Override
    protected ModifyPasswordReq getRequest() {
        ModifyPasswordReq ap = new ModifyPasswordReq();
        // The old password goes out both as a single SHA-256 pass and as AES-encrypted text.
        ap.setPassword(SHA256Util.sha_password_once(oldPwd));
        // A fresh random UUID salt is made on every call. The new password is hashed with it and
        // the salt is sent alongside, so two calls to getRequest give different salts and hashes.
        String salt = UUID.randomUUID().toString();
        ap.setNewPassword(SHA256Util.sha_password_text_by_salt(newPwd,salt));
        ap.setSalt(salt);
        ap.setPassword_text((EncryptAes.encryptPassword(oldPwd)));
        
        ap.setGameCode(gameCode);
        ap.setUsername(userName);
        return ap;
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return ModifyPasswordResp.class;
    }

    @Override
    protected ModifyPwdData parseResp(ModifyPasswordResp resp) {
        ModifyPwdData data = new ModifyPwdData();
        data.password = resp.getPassword();
        return data;
    }

    @Override
    public String getUrl() {
        return JoloHostUtils.getPPSHost() + "/modifyPassword";
    }

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

}
