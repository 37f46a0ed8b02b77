package com.fenterex;

import android.content.Context;
import android.os.Build;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.core.GameCore;
import com.fenterex.lib.model.init.GameData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 每个请求都带的公共参数：游戏、设备、网络、签名、当前用户。返回加了公共参数的副本，请求里已有的同名参数不覆盖。
 */
public final class ParamsBuilder {

    public static JSONObject addCommonParams(Context context, JSONObject request) {
        JSONObject params = new JSONObject();
        try {
            params = new JSONObject(request.toString());
            put(params, SdkStrings.keyProid, GameData.get(context).getAppid());
            put(params, SdkStrings.keyGname, AppUtil.getGameName(context));
            put(params, SdkStrings.keyDpgn, context.getPackageName());
            put(params, SdkStrings.keyPver, AppUtil.getVersionName(context));
            put(params, SdkStrings.keySver, GameCore.getSDKVersion());
            put(params, SdkStrings.keyRefer, SdkGlobals.resolveRefer(context));
            put(params, SdkStrings.keySignatureMd5, AppUtil.getSignatureHash(context, SdkStrings.md5Algorithm));
            put(params, SdkStrings.keyDev, AppUtil.getDeviceUniqueId(context));
            put(params, SdkStrings.keyImei, AppUtil.getDeviceId(context));
            put(params, SdkStrings.keyImei2, AppUtil.getImeiByReflection(context));
            put(params, SdkStrings.keyOaid, OaidHelper.getOaid(context));
            put(params, SdkStrings.keyAndroidId, AppUtil.getAndroidId(context));
            put(params, SdkStrings.keyMac, AppUtil.getMacAddress(context));
            put(params, SdkStrings.keyOs, "android");
            put(params, SdkStrings.keyOsVer, Build.VERSION.RELEASE);
            put(params, SdkStrings.keyBrand, Build.BRAND);
            put(params, SdkStrings.keyMode, Build.MODEL);
            put(params, SdkStrings.keyWpi, AppUtil.getScreenWidth(context));
            put(params, SdkStrings.keyHpi, AppUtil.getScreenHeight(context));
            put(params, SdkStrings.keyNwk, AppUtil.getNetworkType(context));
            put(params, SdkStrings.keySsid, AppUtil.getWifiSsid(context));
            put(params, SdkStrings.keyIpLan, AppUtil.getLocalIpAddress(context));
            put(params, SdkStrings.keyTzone, AppUtil.getTimeZoneName());
            put(params, SdkStrings.keyTime, "" + System.currentTimeMillis() / 1000L);
            UserInfo user = CoreData.getInstance().getUser();
            if (user != null) {
                put(params, SdkStrings.keyUid, user.getUid());
                put(params, SdkStrings.keyToken, user.getToken());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    private static void put(JSONObject params, String key, Object value) throws JSONException {
        if (!params.has(key)) {
            params.put(key, value);
        }
    }
}
