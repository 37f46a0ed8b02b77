package com.pelterel.jolopay.utils;

import android.content.Context;

/**
 * 收银台用的客户端信息, 数据来自 com.pelterel.account.beans.ClientInfo
 */
public class ClientInfo {
	private final com.pelterel.account.beans.ClientInfo info;

	private ClientInfo(com.pelterel.account.beans.ClientInfo info) {
		this.info = info;
	}

	public static ClientInfo getInstance(Context context) {
		return new ClientInfo(com.pelterel.account.beans.ClientInfo.getInstance(context));
	}

	public int getScreenWidth() {
		return info.screenWidth;
	}

	public int getScreenHeight() {
		return info.screenHeight;
	}

	public String getAndroidVer() {
		return com.pelterel.account.beans.ClientInfo.androidVer;
	}

	public String getCpu() {
		return info.cpu;
	}

	public String getHsman() {
		return info.hsman;
	}

	public String getHstype() {
		return info.hstype;
	}

	public String getImei() {
		return com.pelterel.account.beans.ClientInfo.imei;
	}

	public String getImsi() {
		return com.pelterel.account.beans.ClientInfo.imsi;
	}

	public String getNetworkType() {
		return com.pelterel.account.beans.ClientInfo.networkType;
	}

	public String getPackageName() {
		return com.pelterel.account.beans.ClientInfo.packageName;
	}

	public String getProvider() {
		return info.provider;
	}

	public String getChannelCode() {
		return com.pelterel.account.beans.ClientInfo.channelCode;
	}

	public String getRamSize() {
		return info.ramSize;
	}

	public String getRomSize() {
		return info.romSize;
	}

	public String getScreenSize() {
		return info.screenSize;
	}
}
