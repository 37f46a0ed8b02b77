package com.pelterel.account.beans;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.pelterel.account.constants.Constants;

/**
 * 客户端信息: SDK 版本, 游戏版本和设备信息, 随每个请求发送 (UserAgent)
 */
public class ClientInfo {
	private static final String TAG = "ClientInfo";

	/**
	 * SDK 版本
	 */
	public static String apkVerName = "6.3.1";
	public static int apkVerCode = 6301000;

	/**
	 * 游戏 (宿主应用) 的版本号, 和强制更新配置比较
	 */
	public static int gameVerCode;
	public static String packageName;
	public static String channelCode = Constants.DEFAULT_CHANNLE;
	public static String androidVer = Build.VERSION.RELEASE;
	public static String imei;
	public static String imsi;
	public static String mac;
	/**
	 * 游戏传入的设备标识 (InitTordaRexActivity 的 deviceID), 取不到 IMEI 时代替它
	 */
	public static String oaid;
	public static String networkType;

	public String cpu;
	public String hsman;
	public String hstype;
	public String provider;
	public String screenSize;
	public String ramSize;
	public String romSize;
	public String dpi;
	public int screenWidth;
	public int screenHeight;

	private static ClientInfo clientInfo;

	public static ClientInfo getInstance(Context context) {
		if (clientInfo == null) {
			return initClientInfo(context);
		}
		networkType = getNetworkType(context);
		return clientInfo;
	}

	public static ClientInfo initClientInfo(Context context) {
		Context appContext = context.getApplicationContext();
		ClientInfo info = new ClientInfo();
		packageName = appContext.getPackageName();
		PackageManager pm = appContext.getPackageManager();
		try {
			gameVerCode = pm.getPackageInfo(packageName, 0).versionCode;
			Bundle metaData = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;
			if (metaData != null && metaData.get(Constants.HTC_CHANNEL_KEY) != null) {
				channelCode = String.valueOf(metaData.get(Constants.HTC_CHANNEL_KEY));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
		// Android 10 起普通应用读 IMEI / IMSI 会抛 SecurityException, 读不到时用游戏传入的设备标识或 ANDROID_ID 代替
		String deviceId = !TextUtils.isEmpty(oaid) ? oaid
				: Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		imei = null;
		imsi = null;
		try {
			imei = tm.getDeviceId();
			imsi = tm.getSubscriberId();
		} catch (SecurityException e) {
			Log.i(TAG, "no IMEI / IMSI: " + e.getMessage());
		}
		if (TextUtils.isEmpty(imei)) {
			imei = deviceId;
		}
		if (TextUtils.isEmpty(imsi)) {
			imsi = deviceId;
		}
		info.provider = tm.getSimOperatorName();
		try {
			mac = ((WifiManager) appContext.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
		} catch (SecurityException e) {
			mac = null;
		}
		networkType = getNetworkType(appContext);

		info.cpu = Build.SUPPORTED_ABIS[0];
		info.hsman = Build.MANUFACTURER;
		info.hstype = Build.MODEL;
		DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
		info.screenWidth = dm.widthPixels;
		info.screenHeight = dm.heightPixels;
		info.screenSize = dm.widthPixels + "x" + dm.heightPixels;
		info.dpi = String.valueOf(dm.densityDpi);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		((ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
		info.ramSize = String.valueOf(memoryInfo.totalMem);
		info.romSize = String.valueOf(new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes());

		clientInfo = info;
		return info;
	}

	private static String getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if (networkInfo == null || !networkInfo.isConnected()) {
			return null;
		}
		return networkInfo.getTypeName();
	}
}
