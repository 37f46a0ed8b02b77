/*
 * Runs login requests through one network source created in the constructor. Manual and
 * remembered-password logins differ only in the login type they send. Results reach the caller's
 * callback through the base handler.
 */
package com.pelterel.account.ui.datamgr;

import android.os.Message;

import com.pelterel.account.net.datasource.login.LoginData;
import com.pelterel.account.net.datasource.login.LoginNetSource;
import com.pelterel.account.util.JoloAccoutUtil;

/**
 * 登录接管理者
 * 
 */
public class LoginDataManager extends AbstractDataManager{
	
	private LoginNetSource loginNetSource = null;
	public static final byte AUTO = 1;
	public static final byte MENUAL = 2;
	public static final byte REMEMBERED = 3;
	
	public LoginDataManager(DataManagerCallBack back) {
		super(back);
		loginNetSource = new LoginNetSource();
		// loginListener is set by its field initializer before this constructor body runs, so it
		// is not null here.
		loginNetSource.setListener(loginListener);
	}

	/**
	 * 登录监听
	 */
	private DataManagerListener<LoginData> loginListener = new DataManagerListener<LoginData>(){

		@Override
		protected Message onSuccess(int type, LoginData data) {
			return super.onSuccess(type, data);
		}

		@Override
		protected Message onFailed(int type) {
			return super.onFailed(type);
		}
		
	};
	
	@Override
	protected void handleMessage(int arg1, int arg2, int i, Object obj) {
	}
	
	public void doLogin(
			final String userName, final String password){
		// Name, password, type and game code are all set on the shared source again before every
		// request.
		loginNetSource.setUserNameAndPwd(userName, password);
		loginNetSource.setLoginType(MENUAL);
		loginNetSource.setGameCode(JoloAccoutUtil.getGameCode());
		// 开启任务线程执行请求
		loginNetSource.doRequest();
	}
	
	public void doRememberPwdLogin(final String userName, final String password){
		loginNetSource.setUserNameAndPwd(userName, password);
		loginNetSource.setLoginType(REMEMBERED);
		loginNetSource.setGameCode(JoloAccoutUtil.getGameCode());
		// 开启任务线程执行请求
		loginNetSource.doRequest();
	}
}
