/*
 * Rotates among fallback server hosts for three services, each held as a static host list plus a
 * current host. updateMainHost reduces a request URL to scheme and host and looks that up in each
 * list with useLoop. On a match, that service moves to the next entry in its list, wrapping at the
 * end. The new host is stored in its static field and saved through CommonPreferences using mCtx,
 * so initJoloHost must run first.
 */
package com.pelterel.account.util;

import android.content.Context;
import android.util.Log;

import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.utils.CommonPreferences;

import java.net.MalformedURLException;
import java.net.URL;

public class JoloHostUtils {

	private static Context mCtx;

	public static void initJoloHost(Context context) {
		mCtx = context;
	}

	public static String[] PPS_HOSTS = {
	};

	private static String ppsHost ;
	
	public static String getPpsHost() {
		return ppsHost;
	}

	public static void setPpsHost(String ppsHost) {
		JoloHostUtils.ppsHost = ppsHost;
	}

	public static String[] GIS_HOSTS = {
	};
	
	private static String gisHost;

	public static String getGisHost() {
		return gisHost;
	}

	public static void setGisHost(String gisHost) {
		JoloHostUtils.gisHost = gisHost;
	}

	public static String[] PAY_HOSTS = {
	};

	private static String payHost ;

	public static String getPayHost() {
		return payHost;
	}

	public static void setPayHost(String payHost) {
		JoloHostUtils.payHost = payHost;
	}

	public static String getPPSHost() {
		
		Log.e("jolo_pps", "jolo_pps=" + getPpsHost());
		return getPpsHost() == null ? "" : getPpsHost();
	}
	
	public String getGISHost() {
	
		Log.e("jolo_gis", "gisHost=" + getGisHost());
		
		return getGisHost() == null ? "" : getGisHost();
	}
	
	public static String getPAYHost() {
		
		Log.e("jolo_pay", "payHost=" + getPayHost());
		
		return getPayHost() == null ? "" : getPayHost();
	}

	public static void updateMainHost(String reqUrl) {
		Log.e("jolo_updateHost", "reqUrl=" + reqUrl);
		String domain = "";
		URL url;
		try {
			url = new URL(reqUrl);
			if (isHttps(reqUrl)) {
				// getHost drops the port, path and query, so list entries must be bare scheme plus
				// host to match.
				domain = "https://" + url.getHost();
			} else {
				domain = "http://" + url.getHost();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		Log.e("jolo_updateHost", "domain=" + domain);
		
		int isMainPpsHost = useLoop(PPS_HOSTS, domain);
		if (isMainPpsHost != -1) {
			
			// Picks the next entry, wrapping at the end: a match at index 2 of three hosts gives
			// (2+1)%3 = 0, the first entry. Because the list contained a match, its length is
			// nonzero here.
			int position = (isMainPpsHost + 1) % PPS_HOSTS.length;
			
			setPpsHost(PPS_HOSTS[(isMainPpsHost + 1) % PPS_HOSTS.length]);
			CommonPreferences.saveData(mCtx, JoloPay.SP_MAIN_HOST,
					JoloPay.SP_PPS_MAIN_HOST_KEY, PPS_HOSTS[position]);
		}
		
		int isMainGisHost = useLoop(GIS_HOSTS, domain);
		if (isMainGisHost != -1) {
			int position = (isMainGisHost + 1) % GIS_HOSTS.length;
			
			setGisHost(GIS_HOSTS[(isMainGisHost + 1) % GIS_HOSTS.length]);
			CommonPreferences.saveData(mCtx, JoloPay.SP_MAIN_HOST,
					JoloPay.SP_GIS_MAIN_HOST_KEY, GIS_HOSTS[position]);
		}
		
		int isMainPayHost = useLoop(PAY_HOSTS, domain);
		if (isMainPayHost != -1) {
			int position = (isMainPayHost + 1) % PAY_HOSTS.length;
			
			// Only the pay host gets a trailing slash, both in memory and in preferences.
			setPayHost(PAY_HOSTS[(isMainPayHost + 1) % PAY_HOSTS.length]
					+ "/");
			CommonPreferences.saveData(mCtx, JoloPay.SP_MAIN_HOST,
					JoloPay.SP_PAY_MAIN_HOST_KEY, PAY_HOSTS[position] + "/");
		}
		
		 Log.e("jolo_updateHostindex",
		 "isPpsHost="+isMainPpsHost+"---isGisHost="+isMainGisHost+"---isPayHost="+isMainPayHost);
	}
	
	/**
	 * 查询替换的HOST
	 */
	public static int useLoop(String[] arr, String targetValue) {
		// Returning -1 for an empty list means callers never reach their modulo by a zero length.
		if(arr.length == 0) return -1;
		
		for (int i = 0; i < arr.length; i++) {
			if (arr[i].equals(targetValue)) {
				return i;
			}
		}
		return -1;
	}

	private static boolean isHttps(String host) {
		return host.startsWith("https");
	}
}
