/*
 * Sends a password reset with phone, verification code and new password through a network source
 * built on the first call and reused afterwards. Results go to the callback through a base
 * listener.
 */
package com.pelterel.account.ui.datamgr;

import com.pelterel.account.net.ResetPwdNetSrc;

public class ResetPwdDataMgr extends AbstractDataManager {


   private ResetPwdNetSrc resetPwdNetSrc;

	public ResetPwdDataMgr(DataManagerCallBack back) {
		super(back);

	}
       /*
        * 重置密码接口
	* @param tel 手机号
     * @param authCode 验证码
     * @param newPwd 新密码
	 */

	public void resetPwd(String tel, String authCode, String newPwd) {
		if (null == resetPwdNetSrc) {
			resetPwdNetSrc = new ResetPwdNetSrc();
			AbstractDataManager.DataManagerListener listener = new AbstractDataManager.DataManagerListener();
			resetPwdNetSrc.setListener(listener);
		}
		resetPwdNetSrc.resetPwd(tel, authCode, newPwd);

	}

	@Override
	protected void handleMessage( int arg1, int arg2, int i, Object obj) {
		
	}

}
