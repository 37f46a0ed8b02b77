/*
 * Submits real-name verification with the name, ID number, app code and adult flag when a network
 * is available. Otherwise it posts NO_NET_CONNECTED to itself, so the callback sees that code
 * without a request being made.
 */
package com.pelterel.account.ui.datamgr;

import android.content.Context;

import com.pelterel.account.net.VerifiedNetSrc;
import com.pelterel.account.net.datasource.verified.UserAuthenData;
import com.tordarex.home.utils.CommonUtils;

public class VerifiedDataMgr extends AbstractDataManager {

	private VerifiedNetSrc verifiedNetSrc = null;
	public static final int NO_NET_CONNECTED = 403;//未连接网络
	
	public VerifiedDataMgr(DataManagerCallBack back) {
		super(back);
		verifiedNetSrc = new VerifiedNetSrc();
		verifiedNetSrc.setListener(verifiedListener);
	}

	/**
	 * 实名认证监听
	 */
	DataManagerListener<UserAuthenData> verifiedListener = new DataManagerListener<UserAuthenData>() {


	};

	@Override
	protected void handleMessage(int arg1, int arg2, int i, Object obj) {

	}

    /**
     *实名认证接口
     * @param context
     * @param userName 认证名字
     * @param idcard 身份证号
     * @param appcode 游戏名称
     * @param age 是否成年 0不是成年 1成年
     */
	public void verified(Context context, String userName, String idcard,
			String appcode, int age) {
		if (CommonUtils.checkNetWorkUse(context)) {
			// The source is built in the constructor, so this branch only rebuilds it when the
			// field is null.
			if (verifiedNetSrc == null) {
				verifiedNetSrc = new VerifiedNetSrc();
				verifiedNetSrc.setListener(verifiedListener);
			}

			verifiedNetSrc.verified(userName, idcard, appcode, age);

		} else {
			sendEmptyMessage(NO_NET_CONNECTED);
		}
	}
}
