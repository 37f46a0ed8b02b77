/*
 * Sends the bind-phone request through a network source created on first use, after checking
 * connectivity. Without a network it posts NO_NET_CONNECTED to itself, which reaches the callback
 * through the base handler without any request being made.
 */
package com.pelterel.account.ui.datamgr;

import android.content.Context;

import com.pelterel.account.net.BindPhoneNetSrc;
import com.tordarex.home.utils.CommonUtils;

public class BindPhoneDataMgr extends AbstractDataManager {

	private BindPhoneNetSrc bindphoneNetSrc;
	public static final int NO_NET_CONNECTED = 403;//未连接网络

	public BindPhoneDataMgr(Context context,DataManagerCallBack back) {
		super(back);		
	}

    /**
     * 绑定手机接口
     * @param context
     * @param tel 手机号
     * @param authCode 验证码
     * @param password 密码
     */
	public void bindPhone(Context context ,String tel, String authCode, String password) {

		if (CommonUtils.checkNetWorkUse(context)){

			// The source and its listener are built on the first bind and reused by later binds.
			if (null == bindphoneNetSrc) {
				bindphoneNetSrc = new BindPhoneNetSrc();
				AbstractDataManager.DataManagerListener listener = new AbstractDataManager.DataManagerListener();
				bindphoneNetSrc.setListener(listener);
			}
			bindphoneNetSrc.bindPhone(tel, authCode,password);
		} else {
			this.sendEmptyMessage(NO_NET_CONNECTED);
		}
	}

	@Override
	protected void handleMessage( int arg1, int arg2, int i, Object obj) {
		
	}
	
	
}
