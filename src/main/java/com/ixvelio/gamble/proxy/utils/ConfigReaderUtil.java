/*
 * Loads SDK parameters from an encrypted asset into a shared static map, then lets channel values
 * override some entries. loadConfig reads the first line of the asset as hex, decryptLine turns it
 * into AES-CBC plaintext, and each following key=value line becomes a map entry in file order.
 * getSDKParam and describeParams read that map, so loadConfig must run first, since before it
 * params is null. Any exception inside loadConfig is logged and leaves the map with whatever was
 * filled before the failure.
 */
package com.ixvelio.gamble.proxy.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.hume.readapk.HumeSDK;
import com.kwai.monitor.payload.TurboHelper;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密配置文件读取
 */

public class ConfigReaderUtil {
	
	public static String sdkVersion="1.0";
	public static String sdkVersionInt="1";
	
	/**
	 * Null until loadConfig creates it; the LinkedHashMap keeps insertion order, which
	 * describeParams' JSON output follows.
	 */
	private static LinkedHashMap<String,String> params;

	public static void loadConfig(Context appContext) {
		try {
			InputStream inputStream = appContext.getAssets().open(
					"Gamble_cfg_bx");
			InputStreamReader inputStreamReader = new InputStreamReader(
					inputStream);
			BufferedReader cfgReader = new BufferedReader(inputStreamReader);
			// Only the first line of the asset is read, so the whole encrypted config must sit on
			// that one line.
			String encryptedData = cfgReader.readLine();
			// If decryption fails, decryptLine returns an empty string, the loop below reads no
			// lines, and the map holds only the channel overrides.
			String decryptedData = decryptLine(encryptedData,
					"9999999999999999");

			InputStream decryptedStream = new ByteArrayInputStream(
					decryptedData.getBytes(Charset.forName("utf8")));
			BufferedReader myReader = new BufferedReader(new InputStreamReader(
					decryptedStream, Charset.forName("utf8")));
			String keyContent = "";
			params = new LinkedHashMap<String,String>();
			// reading stops at the first line without "="
			while ((keyContent = myReader.readLine()) != null) {
				if (keyContent.contains("=")) {
					// Limit 2 splits only on the first "=", so "url=a=b" gives key "url" and value
					// "a=b".
					String[] strings = keyContent.split("=", 2);
					params.put(strings[0], strings[1]);
				} else {
					break;
				}
			}
			// The package ID sources are applied in the order ChannelUtil, HumeSDK, TurboHelper,
			// so the last non-empty one wins; with both Hume and Turbo values present, the Turbo
			// value is kept.
			String GamblePackageID = ChannelUtil.getChannelParam(appContext,
					"Gamble_PackageID");
			if(!TextUtils.isEmpty(GamblePackageID)){
				LogUtil.e("Gamble_Common","ConfigReaderUtil GamblePackageID : "+GamblePackageID);
				params.put("Gamble_PackageID",GamblePackageID);
			}
			Log.e("Gamble_Common","字节分包ID: "+HumeSDK.getChannel(appContext));
			if(!TextUtils.isEmpty(HumeSDK.getChannel(appContext))){
				params.put("Gamble_PackageID",HumeSDK.getChannel(appContext));
			}
			Log.e("Gamble_Common","快手分包ID: "+TurboHelper.getChannel(appContext));
			if(!TextUtils.isEmpty(TurboHelper.getChannel(appContext))){
				params.put("Gamble_PackageID",TurboHelper.getChannel(appContext));
			}

			String Gamble_TFID = ChannelUtil.getChannelParam(appContext,
					"Gamble_TFID");
			if(!TextUtils.isEmpty(Gamble_TFID)){
				LogUtil.e("Gamble_Common","ConfigReaderUtil GambleTFID : "+Gamble_TFID);
				params.put("Gamble_TFID",Gamble_TFID);
			}

			String Gamble_JRTT_APPID = ChannelUtil.getChannelParam(appContext,
					"Gamble_JRTT_APPID");
			if(!TextUtils.isEmpty(Gamble_JRTT_APPID)){
				LogUtil.e("Gamble_Common","ConfigReaderUtil Gamble_JRTT_APPID : "+Gamble_JRTT_APPID);
				params.put("Gamble_JRTT_APPID",Gamble_JRTT_APPID);
			}
			// parseBoolean returns false for a missing key, so the dump is logged only when
			// Gamble_DebugMode is "true" in any letter case.
			if(Boolean.parseBoolean(params.get("Gamble_DebugMode"))) {
				LogUtil.e("Gamble_Common", "ConfigReaderUtil SDKParams:" + params.toString());
			}
		} catch (Exception e) {
			LogUtil.e("Gamble_Common", "ConfigReaderUtil Error: "+e.toString());
		}

	}

	/**
	 * Decodes the hex text to bytes and decrypts it with AES/CBC using the key string's bytes and
	 * a fixed IV. With NoPadding the input must be whole 16-byte blocks, and trim strips trailing
	 * characters up to space, including zero-byte fill. Any failure is logged and yields an empty
	 * string.
	 */
	private static String decryptLine(String encryptedData, String key) {
		try {
			byte[] inputBytes = CryptoUtil.hexToBytes(encryptedData);
			Cipher decipher = Cipher.getInstance("AES/CBC/NoPadding");
			SecretKey secretKey = new SecretKeySpec(key.getBytes(), "AES");
			IvParameterSpec iv = new IvParameterSpec(
					"\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0".getBytes());
			decipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
			byte[] decrypted = decipher.doFinal(inputBytes);
			return new String(decrypted).trim();
		} catch (Exception e) {
			LogUtil.exception(e);
			return "";
		}
	}

	/**
	 * Returns null for a key that is not in the map.
	 */
	public static String getSDKParam(String paramName) {
		return params.get(paramName);
	}

	/**
	 * Writes the two version entries into the shared map itself, so after this call getSDKParam
	 * can read them too.
	 */
	public static String describeParams(){
		params.put("SDK_VERSION",sdkVersion);
		params.put("SDK_VERSION_INT",sdkVersionInt);
		return "Gamble SDK params: "+GSONUtil.convertToString(params);
	}
}
