/*
 * Sends change-password requests through one network source built in the constructor. Each request
 * passes the account, the old and new passwords and the current game code. Results reach the
 * callback through the base handler.
 */
package com.pelterel.account.ui.datamgr;

import android.os.Message;

import com.pelterel.account.net.datasource.modifypwd.ModifyPwdData;
import com.pelterel.account.net.datasource.modifypwd.ModifyPwdNetSource;
import com.pelterel.account.util.JoloAccoutUtil;

/**
 * 修改密码接管理者
 * 
 */
public class ModifyPwdDataManager extends AbstractDataManager{
	
	private ModifyPwdNetSource modifyPwdNetSource = null;
	
	public ModifyPwdDataManager(DataManagerCallBack back) {
		super(back);
		modifyPwdNetSource = new ModifyPwdNetSource();
		// modifyPwdListener is set by its field initializer before this constructor body runs, so
		// it is not null here.
		modifyPwdNetSource.setListener(modifyPwdListener);
	}

	/**
	 * 修改监听
	 */
	private DataManagerListener<ModifyPwdData> modifyPwdListener = new DataManagerListener<ModifyPwdData>(){

		@Override
		protected Message onSuccess(int type, ModifyPwdData data) {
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
	
	public void doModifyPwd(
			final String account, final String oldPwd, final String newPwd){
		modifyPwdNetSource.setOldAndNewPwd(account, oldPwd, newPwd);
		modifyPwdNetSource.setGameCode(JoloAccoutUtil.getGameCode());
		// 开启任务线程执行请求
		modifyPwdNetSource.doRequest();
	}

}
