/*
 * Fetches the embedded web-game ad and keeps the result in a static field that getGameAdv exposes.
 * It also copies the ad's id, title and both image values into local storage.
 */
package com.pelterel.account.ui.datamgr;

import android.content.Context;

import com.pelterel.account.net.SDKAdvInfoNetSrc;
import com.pelterel.account.net.beans.SdkAdvInfo;
import com.pelterel.account.net.beans.WebGameEmbedAd;
import com.pelterel.account.util.DataStoreUtils;

public class JLSDKAdvInfoDataMgr extends AbstractDataManager {
	private Context ctx;

	public JLSDKAdvInfoDataMgr(Context ctx) {
		this.ctx = ctx;
		this.advNetSrc.setListener(new DataManagerListener());
	}

	private SDKAdvInfoNetSrc advNetSrc = new SDKAdvInfoNetSrc();
	private static SdkAdvInfo gameAdv;

	public static SdkAdvInfo getGameAdv() {
		return gameAdv;
	}

	@Override
	protected void handleMessage(int arg1, int arg2, int i, Object obj) {
		// 广告请求结果
		if (100 == arg1
				&& obj instanceof SdkAdvInfo) {
			// The result is kept even when it has no embedded ad, so that case still stops later
			// requests and leaves the previously stored values in place.
			gameAdv = (SdkAdvInfo) obj;
			WebGameEmbedAd ad = gameAdv.getWebGameEmbedAd();
			if (ad != null) {
				DataStoreUtils.saveLocalInfo(ctx, "adId",
						ad.getAdId());
				DataStoreUtils.saveLocalInfo(ctx, "adTitle",
						ad.getAdTitle());
				DataStoreUtils.saveLocalInfo(ctx, "adImgBig",
						ad.getAdImgBig());
				DataStoreUtils.saveLocalInfo(ctx, "adImgSmall",
						ad.getAdImgSmall());
			}
		}
	}

	/**
	 * 获取广告信息
	 * 
	 * @param context
	 */
	public static void initJLSDKAdv(Context context) {
		// Once a success result is held, later calls send no request; nothing in this class clears
		// it.
		if (gameAdv != null) {
			return;
		}
		new JLSDKAdvInfoDataMgr(context).requestAdvInfo();
	}

	private void requestAdvInfo() {
		advNetSrc.doRequest();
	}

}
