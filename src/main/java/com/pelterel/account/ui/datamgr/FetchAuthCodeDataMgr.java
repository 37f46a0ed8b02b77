/*
 * Requests a verification code through one network source wired up in the constructor. Results
 * reach the callback through the base listener, with no handling of their own here.
 */
package com.pelterel.account.ui.datamgr;

import com.pelterel.account.net.FetchAuthCodeNetSrc;

/**
 * 获取验证码的数据管理对象
 *
 */
public class FetchAuthCodeDataMgr extends AbstractDataManager {

	private FetchAuthCodeNetSrc fetchAuthCodeNetSrc;

	public FetchAuthCodeDataMgr(DataManagerCallBack back) {
		super(back);
		fetchAuthCodeNetSrc = new FetchAuthCodeNetSrc();
		fetchAuthCodeNetSrc.setListener(new DataManagerListener());
	}
	
	public void FetchAuthCode(int type, String username){
		fetchAuthCodeNetSrc.fetchAuthCode(type, username);
	}

	@Override
	protected void handleMessage(int arg1, int arg2, int i, Object obj) {
	}

}
