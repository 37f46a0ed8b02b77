package com.dralato.release.util;

import android.app.Activity;
import android.provider.Settings;
import android.text.TextUtils;

public class GetMergeSDKImei {

    /**
     * 取设备的androidId，保存后下次直接读取
     */
    public static String getMergeAndroidId(Activity activity) {
        String androidId = SpUtil.getString(activity, SpUtil.androidIdKey);
        if (TextUtils.isEmpty(androidId)) {
            androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(androidId)) {
                androidId = "";
            } else {
                SpUtil.saveString(activity, SpUtil.androidIdKey, androidId);
            }
        }
        SpUtil.merge_androidId = androidId;
        return androidId;
    }
}
