/*
 * Static helpers that build query strings, signatures and intents for the SDK. appendCommonParams
 * gathers SDK and device identifiers into a map, and appendParams turns that map into an encoded
 * query. buildSign sorts parameters, adds the app key and hashes the result. sendPost fires a
 * device-info request whose only visible effect is an error tip when logging is on. The remaining
 * methods start activities from decoded strings and report failures to the user.
 */
package com.brilerix.fxcenter.pack;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.brilerix.fxcenter.core.http.JHResponse;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.common.ToastUtil;
import com.brilerix.fxcenter.framework.utils.AppUtils;
import com.brilerix.fxcenter.framework.utils.EncryptUtils;
import com.brilerix.fxcenter.framework.view.common.ViewUtils;
import com.brilerix.fxcenter.framework.xutils.common.Callback;
import com.brilerix.fxcenter.framework.xutils.common.util.KeyValue;
import com.brilerix.fxcenter.framework.xutils.x;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RequestUtils {
    /**
     * Only values pass through Uri.encode; keys are used raw. The order follows HashMap iteration,
     * so it is unspecified. For example, {"a":"x y"} on "u" gives "u?a=x%20y".
     */
    public static String appendParams(String url, HashMap<String, String> params) {
        String paramString;
        if (params != null) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> stringStringEntry : params.entrySet()) {
                String key = stringStringEntry.getKey();
                String value = stringStringEntry.getValue();
                sb.append(key + "=" + Uri.encode(value) + "&");
            }
            paramString = sb.toString();
            // an empty map leaves no trailing separator to cut off
            if (!paramString.isEmpty()) {
                // Cuts the final separator, so "a=1&b=2&" becomes "a=1&b=2".
                paramString = paramString.substring(0, paramString.lastIndexOf("&"));
            }
        } else {
            paramString = "";
        }
        // A null or empty map returns the url unchanged, with no "?" added.
        if (!TextUtils.isEmpty(paramString)) {
            url = url + "?" + paramString;
        }
        return url;
    }

    public static String appendCommonParams(String url) {
        return appendCommonParams(url, false);
    }

    /**
     * includeUser=true adds the username, uid and token. The false overload sends only app and
     * device identifiers.
     */
    public static String appendCommonParams(String url, boolean includeUser) {
        HashMap<String, String> params = new HashMap<>();
        params.put("partnerId", SDKData.getSdkPartnerID());
        params.put("gid", SDKData.getSdkGID());
        params.put("referPkg", SDKData.getSdkReferPkg());
        params.put("sdkVer", SDKData.getSdkVer());
        // Needs a current activity, because its package name supplies the app version.
        params.put("appVer", AppUtils.getAppVersionName(JHSdkImpl.getCurrentActivity().getPackageName()));
        params.put("deviceId", DeviceIdStore.getInstance().getMd5Id());
        params.put("mac", DeviceIdStore.getInstance().fetchMacId());
        params.put("imei", DeviceIdStore.getInstance().fetchImeiId());
        if (includeUser) {
            params.put("username", SDKData.getSdkUserName());
            params.put("uid", SDKData.getSdkUserId());
            params.put("token", SDKData.getSdkUserToken());
        }
        return appendParams(url, params);
    }

    /**
     * Fire-and-forget: success, cancel and finish are ignored, and the caller gets no result.
     */
    public static void sendPost(String url, String data) {
        DeviceInfoRequest request = new DeviceInfoRequest(url, data);
        x.http().post(request, new Callback.CommonCallback<JHResponse>() {
            @Override
            public void onSuccess(JHResponse result) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors are shown only when the log switch is on. A ServerException2 shows the
                // server's own msg, and any other error shows a fixed decoded text.
                if (SDKData.isLogSwitch()) {
                    if (ex instanceof ServerException2) {
                        ViewUtils.sdkShowTips(JHSdkImpl.getCurrentActivity(), ((ServerException2) ex).getServerMsg());
                    } else {
                        ViewUtils.sdkShowTips(JHSdkImpl.getCurrentActivity(), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }


    /**
     * The url is prefixed with a decoded scheme and sent with a decoded action. Any exception,
     * including a missing handler, is printed and turned into a short toast.
     */
    public static void openUrl(Context context, String url) {
        try {
            String scheme = StringDecoder.decode(new byte[]{}, new byte[]{});
            Uri uri = Uri.parse(scheme + url);
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), uri);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShort(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * This is an instance method, so a RequestUtils object is needed. NEW_TASK allows starting
     * from a non-activity context. Only ActivityNotFoundException is caught, so other failures
     * propagate.
     */
    public final void openAppComponent(Context context) {
        try {
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            ComponentName cn = new ComponentName(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.addCategory(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cn);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ViewUtils.sdkShowTips(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Each argument is compared case-insensitively with the one before it. That makes all of them
     * equal when it returns true: ("ab","AB") gives true, and ("ab","") gives false at the empty
     * string. Zero arguments give true.
     */
    public static boolean allNonEmptyEqual(String... args) {
        String temp = null;
        for (String arg : args) {
            if (TextUtils.isEmpty(arg)) {
                return false;
            } else if (temp != null && !arg.equalsIgnoreCase(temp)) {
                return false;
            }
            temp = arg;
        }
        return true;
    }

    /**
     * Copying into a map means a later duplicate key overwrites an earlier one. Every value must
     * be non-null for toString to work. Empty values are skipped after sorting. For example, [b=2,
     * a=1] hashes "a=1&b=2&" followed by the app key.
     */
    public static String buildSign(List<KeyValue> para) {
        HashMap<String, String> sParaOs = new HashMap<>();
        for (int i = 0; i < para.size(); i++) {
            sParaOs.put(para.get(i).key, para.get(i).value.toString());
        }
        Set keys = sParaOs.keySet();
        String[] arrayVal = new String[keys.size()];
        int num = 0;
        for (Object key1 : keys) {
            arrayVal[num] = (String) key1;
            num++;
        }
        // 对参数名做字典排序
        Arrays.sort(arrayVal);
        StringBuilder sb = new StringBuilder();
        for (String key : arrayVal) {
            String value = sParaOs.get(key);
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            sb.append(key);
            sb.append("=");
            sb.append(value.trim());
            sb.append("&");
        }
        // The app key is appended right after the last "&", with no name of its own. The MD5 hex
        // is then lowercased.
        sb.append(SDKData.getSdkAppKey());
        return EncryptUtils.encryptMD5ToString(sb.toString()).toLowerCase();
    }

}
