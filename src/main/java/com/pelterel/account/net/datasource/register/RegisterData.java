/*
 * Result of a registration call. It holds the converted user, the password and SMS port and
 * content returned by the server, the decoded game-signature pair, and the register type copied
 * from the request. It also defines response codes for a phone number or user name that already
 * exists.
 */
package com.pelterel.account.net.datasource.register;

import com.pelterel.account.beans.UserBean;
import com.pelterel.account.net.AbstractNetData;

public class RegisterData extends AbstractNetData {
	
	/**手机号已存在*/
	public static final int RESPONSE_CODE_PHONE_EXIST = 90030111;
	/**用户名已存在*/
	public static final int RESPONSE_CODE_UNAME_EXIST = 90030003;
	
    /**
     * Null until RegisterNetSource.parseResp fills it.
     */
    public UserBean user = null;
    
    /**
     * 明文的密码
     */
    public String visiblePassword;
    
    /**
     * 端口号
     */
    
    public String smsPort;
    /**
     * 短信内容
     */
    public String smContent;

    /**
     * 游戏接入签名
     */
    public String gameSignature;
    
    /**
     * 玩家签名所需要的数据
     */
    public String gameSignatureInfo;
    
    
    /**
     * 注册方式
     */
    public int registerType;
	@Override
	public String toString() {
		return "RegisterData [user=" + user + ", visiblePassword="
				+ visiblePassword + ", smsPort=" + smsPort + ", smContent="
				+ smContent + ", gameSignature=" + gameSignature
				+ ", gameSignatureInfo=" + gameSignatureInfo
				+ ", registerType=" + registerType + "]";
	}
    
    
}
