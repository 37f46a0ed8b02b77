/*
 * Result of a password change. It carries the password returned by the server and the code for an
 * invalid password.
 */
package com.pelterel.account.net.datasource.modifypwd;

import com.pelterel.account.net.AbstractNetData;

public class ModifyPwdData extends AbstractNetData {

	/**
	 * 密码无效
	 */
	public static final int RESPONSE_CODE_INVALIDATE = 90030004;
	
    /**
     * 密码
     */
    public String password = null;
}
