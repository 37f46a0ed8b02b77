/*
 * Handles three ways to register: by user name, automatically, and by phone with a verification
 * code. Name and automatic registration share one source created on first use, and its
 * registration type is set before each request. Phone registration uses a second source created on
 * first use. Both sources report to one shared listener.
 */
package com.pelterel.account.ui.datamgr;

import com.pelterel.account.net.RegisterByPhoneNetSrc;
import com.pelterel.account.net.datasource.register.RegisterData;
import com.pelterel.account.net.datasource.register.RegisterNetSource;
import com.pelterel.account.util.JoloAccoutUtil;

/**
 * 注册接管理者
 * 
 */
public class RegisterDataManager extends AbstractDataManager{
	
	private RegisterNetSource registerNetSource = null;
	private RegisterByPhoneNetSrc registerByPhoneNetSrc = null;
	
	public RegisterDataManager(DataManagerCallBack back) {
		super(back);
	}

	/**
	 * 注册监听
	 */
	private DataManagerListener<RegisterData> registerListener = new DataManagerListener<RegisterData>();
	
	@Override
	protected void handleMessage(int arg1, int arg2, int i, Object obj) {
		
	}
	
	private void initRegisterNetSrc(){
		if (registerNetSource == null) {
			registerNetSource = new RegisterNetSource();
			// The game code is read only when the source is first built.
			registerNetSource.setGameCode(JoloAccoutUtil.getGameCode());
			registerNetSource.setListener(registerListener);
		}
	}
	
	public void doRegisterForName(String userName, String password){
		initRegisterNetSrc();
		// Type 0 sends the given name and password; doRegisterAuto uses type 1 and sends null for
		// both.
		registerNetSource.setRegistType((short)0);
		doRegister(userName, password);
	}
	
	public void doRegisterAuto(){
		initRegisterNetSrc();
		registerNetSource.setRegistType((short)1);
		doRegister(null, null);
	}
	
	private void doRegister(String userName, String password){
		registerNetSource.setUserNameAndPwd(userName, password);
		// 开启任务线程执行请求
		registerNetSource.doRequest();
	}

	public void doRegisterByPhone(String phone, String authCode, String pwd){
		initRegisterByPhone();
		// Arguments go in as auth code, phone, password, an order that differs from this method's
		// parameters.
		registerByPhoneNetSrc.doReigsterPhone(authCode, phone, pwd);
	}

	private void initRegisterByPhone() {
		if(registerByPhoneNetSrc == null){
			registerByPhoneNetSrc = new RegisterByPhoneNetSrc();
			registerByPhoneNetSrc.setListener(registerListener);
		}
	}
}
