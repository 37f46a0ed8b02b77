package com.dralato.release.util;

import android.app.Activity;
import android.text.TextUtils;

import java.util.UUID;

public class PhoneInformation {

    private static final String deviceCodeKey = "merge_sdk_save_deviceCode";

    private String deviceCode;

    /**
     * 设备码：首次生成后保存，之后一直使用同一个
     */
    public PhoneInformation(Activity activity) {
        deviceCode = SpUtil.getString(activity, deviceCodeKey);
        if (TextUtils.isEmpty(deviceCode)) {
            deviceCode = UUID.randomUUID().toString().replace("-", "");
            SpUtil.saveString(activity, deviceCodeKey, deviceCode);
        }
    }

    public String getDeviceCode() {
        return deviceCode;
    }
}
