/*
 * Holds one SDK ad entry whose fields carry TLV tags for the codec and which also round-trips
 * through a JSON string. toJsonString writes the five fields under fixed keys, and toSdkAd reads
 * the same keys back, so the two must agree on key names. The landscape key maps to sdkAdImgUrl1
 * and the portrait key maps to sdkAdImgUrl2.
 */
package com.pelterel.account.net.beans.req;

import android.text.TextUtils;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkAd {
	private static final String SDK_POSITION = "sdkPosition";
	private static final String SDK_AD_VALID = "sdkAdValid";
	private static final String SDK_IMAGE_URL_LAND = "sdkAdImgUrlLand";
	private static final String SDK_IMAGE_URL_PORT = "sdkAdImgUrlPORT";
	private static final String SDK_DOWNLOAD_URL = "sdkAdDownloadUrl";

	/**
	 * SDK广告位置
	 */
	@TLVAttribute(tag = 20111065, charset = "UTF-8")
	private Byte sdkAdPosition;
	/**
	 * SDK广告是否有效
	 */
	@TLVAttribute(tag = 20111068, charset = "UTF-8")
	private Byte sdkAdValid;
	/**
	 * 显示的图片URL
	 */
	@TLVAttribute(tag = 20111066, charset = "UTF-8")
	private String sdkAdImgUrl1;
	@TLVAttribute(tag = 20111069, charset = "UTF-8")
	private String sdkAdImgUrl2;
	@TLVAttribute(tag = 20111067, charset = "UTF-8")
	private String sdkAdDownloadUrl;

	public Byte getSdkAdPosition() {
		return sdkAdPosition;
	}

	public void setSdkAdPosition(Byte sdkAdPosition) {
		this.sdkAdPosition = sdkAdPosition;
	}

	public Byte getSdkAdValid() {
		return sdkAdValid;
	}

	public void setSdkAdValid(Byte sdkAdValid) {
		this.sdkAdValid = sdkAdValid;
	}

	public String getSdkAdDownloadUrl() {
		return sdkAdDownloadUrl;
	}

	public void setSdkAdDownloadUrl(String sdkAdDownloadUrl) {
		this.sdkAdDownloadUrl = sdkAdDownloadUrl;
	}

	public String getSdkAdImgUrl1() {
		return sdkAdImgUrl1;
	}

	public void setSdkAdImgUrl1(String sdkAdImgUrl1) {
		this.sdkAdImgUrl1 = sdkAdImgUrl1;
	}

	public String getSdkAdImgUrl2() {
		return sdkAdImgUrl2;
	}

	public void setSdkAdImgUrl2(String sdkAdImgUrl2) {
		this.sdkAdImgUrl2 = sdkAdImgUrl2;
	}

	public String toJsonString() {
		JSONObject obj = new JSONObject();

		try {
			// The Android JSONObject drops the key when the value put is null, so a field that was
			// never set does not appear in the output text.
			obj.put(SDK_POSITION, sdkAdPosition);
			obj.put(SDK_AD_VALID, sdkAdValid);
			obj.put(SDK_IMAGE_URL_LAND, sdkAdImgUrl1);
			obj.put(SDK_IMAGE_URL_PORT, sdkAdImgUrl2);
			obj.put(SDK_DOWNLOAD_URL, sdkAdDownloadUrl);
			
			
		} catch (Exception e) {
		}

		return obj.toString();
	}
	
	public static SdkAd toSdkAd(String sdkAD) {
		
		SdkAd sdkAd = new SdkAd();
		
		try {
			// A null or empty input skips parsing, and the method returns an SdkAd with every
			// field null.
			if (!TextUtils.isEmpty(sdkAD)) {
				JSONObject obj = new JSONObject(sdkAD);
				
				// getString turns a stored number into its text before it is parsed, so a stored 3
				// becomes "3" and then the byte 3.
				sdkAd.setSdkAdPosition(Byte.parseByte(obj.getString(SDK_POSITION)));
				sdkAd.setSdkAdValid(Byte.parseByte(obj.getString(SDK_AD_VALID)));
				sdkAd.setSdkAdImgUrl1(obj.getString(SDK_IMAGE_URL_LAND));
				sdkAd.setSdkAdImgUrl2(obj.getString(SDK_IMAGE_URL_PORT));
				sdkAd.setSdkAdDownloadUrl(obj.getString(SDK_DOWNLOAD_URL));
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		
		return sdkAd;
		
	}

	@Override
	public String toString() {
		return "SdkAd [sdkAdPosition=" + sdkAdPosition + ", sdkAdValid="
				+ sdkAdValid + ", sdkAdImgUrl1=" + sdkAdImgUrl1
				+ ", sdkAdImgUrl2=" + sdkAdImgUrl2 + ", sdkAdDownloadUrl="
				+ sdkAdDownloadUrl + "]";
	}

}
