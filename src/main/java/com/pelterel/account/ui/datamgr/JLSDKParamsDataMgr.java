/*
 * Keeps the game's QQ and support phone in static fields and loads them from local storage on
 * init. It requests fresh values from the network when no QQ is stored or the stored update time
 * is at least a day old. A success result replaces both static values in memory.
 */
package com.pelterel.account.ui.datamgr;

import android.content.Context;
import android.text.TextUtils;

import com.pelterel.account.net.JLSDKParamsNetSrc;
import com.pelterel.account.net.beans.SDKParamsData;
import com.pelterel.account.util.DataStoreUtils;

public class JLSDKParamsDataMgr extends AbstractDataManager {
	private JLSDKParamsNetSrc paramsNetSrc = new JLSDKParamsNetSrc();
	public static final String GAME_QQ = "jl_g_qq";// 游戏qq
	public static final String GAME_PHONE = "jl_g_phone";// 游戏客服电话
	public static final String PARAMS_UPDATE_TIME = "sdk_update_time";// sdk更新时间
	/**
	 * 游戏qq
	 */
	private static String gameQQ;

	public static String getGameQQ() {
		return gameQQ;
	}

	public static void setGameQQ(String gameQQ) {
		JLSDKParamsDataMgr.gameQQ = gameQQ;
	}

	/**
	 * 游戏电话
	 */
	private static String gamePhone;

	public static String getGamePhone() {
		return gamePhone;
	}

	public static void setGamePhone(String gamePhone) {
		JLSDKParamsDataMgr.gamePhone = gamePhone;
	}

	public JLSDKParamsDataMgr() {
		paramsNetSrc.setListener(new DataManagerListener());
	}

	@Override
	protected void handleMessage(int arg1, int arg2, int i, Object obj) {
		if (100 == arg1) {
			if (obj == null) {
				return;
			}
			if (obj instanceof SDKParamsData) {
				SDKParamsData data = (SDKParamsData) obj;
				setGameQQ(data.getGameQQ());
				setGamePhone(data.getGamePhone());
			}
		}
	}

	public static void initSDKParams(Context context) {
		// Any non-null QQ already in memory ends init, even one that is empty.
		if (getGameQQ() != null) {
			return;
		}
		String qq = DataStoreUtils.readLocalInfo(context, GAME_QQ);
		setGameQQ(qq);
		setGamePhone(DataStoreUtils.readLocalInfo(context, GAME_PHONE));
		if (!TextUtils.isEmpty(qq)) {
			// If the stored time is missing or cannot be parsed, temp stays 0, so the age check
			// fails and a request is sent.
			long temp = 0;
			try {
				temp = Long.valueOf(DataStoreUtils.readLocalInfo(context,
						PARAMS_UPDATE_TIME));
			} catch (Exception e) {
			}
			// 24 * 60 * 60 * 1000 = 86,400,000 ms, one day. A time stored 10 hours ago gives
			// 36,000,000, which is below that, so no request is sent.
			if (System.currentTimeMillis() - temp < 24 * 60 * 60 * 1000) {
				return;
			}
		}
		new JLSDKParamsDataMgr().requestSDKParams();
	}

	private void requestSDKParams() {
		paramsNetSrc.doRequest();
	}
}
