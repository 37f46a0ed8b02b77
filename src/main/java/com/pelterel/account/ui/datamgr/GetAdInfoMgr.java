/*
 * Fetches ad placements and stores each one as JSON in local storage under a key chosen by its
 * position. initAdSdkInfo does nothing once a success result is held; otherwise it starts the
 * request and clears the stored ads. The handled result then stores fresh entries, or clears them
 * again on anything but success.
 */
package com.pelterel.account.ui.datamgr;

import android.content.Context;

import com.pelterel.account.net.GetAdInfoSrc;
import com.pelterel.account.net.beans.req.SdkAd;
import com.pelterel.account.net.beans.req.SdkAdInfoData;
import com.pelterel.account.util.DataStoreUtils;

import java.util.ArrayList;

public class GetAdInfoMgr extends AbstractDataManager {
	private Context context;

	public GetAdInfoMgr(Context context) {
		this.context = context;
		// netSrc has a field initializer, so it is already set when this constructor body runs,
		// even though it is declared below.
		this.netSrc.setListener(new DataManagerListener());
	}

	private GetAdInfoSrc netSrc = new GetAdInfoSrc();

	private static SdkAdInfoData gameAdv;

	@Override
	protected void handleMessage(int arg1, int arg2, int i, Object obj) {
		// 广告请求结果
		if (100 == arg1
				&& obj instanceof SdkAdInfoData) {
			gameAdv = (SdkAdInfoData) obj;
			ArrayList<SdkAd> list = gameAdv.list;
			if (list == null) {
				DataStoreUtils.cleanAdInfo(context);
				return;
			}
			// Position 1 goes to login_adv, 2 to logout_adv and 3 to gift_adv; other positions are
			// skipped. A later ad with the same position overwrites an earlier one.
			for (SdkAd sdkAd : list) {
				if (sdkAd.getSdkAdPosition() == 1) {
					DataStoreUtils.saveLocalInfo(context,
							"login_adv", sdkAd.toJsonString());
				} else if (sdkAd.getSdkAdPosition() == 2) {
					DataStoreUtils.saveLocalInfo(context,
							"logout_adv", sdkAd.toJsonString());
				} else if (sdkAd.getSdkAdPosition() == 3) {
					DataStoreUtils.saveLocalInfo(context,
							"gift_adv", sdkAd.toJsonString());
				}
			}
		} else {
			DataStoreUtils.cleanAdInfo(context);
		}
	}

	/**
	 * 获取广告信息
	 * 
	 * @param context
	 */
	public static void initAdSdkInfo(Context context) {
		if (gameAdv != null) {
			return;
		}
		new GetAdInfoMgr(context).requestAdvInfo();
		DataStoreUtils.cleanAdInfo(context);
	}

	private void requestAdvInfo() {
		netSrc.doRequest();
	}

}
