package com.fenterex;

import android.content.Context;

/**
 * 同意隐私政策后在后台线程先取一次设备标识，AppUtil 把取到的值存进本地配置，之后的请求直接用
 */
public final class DeviceCollector {

    public static void collect(Context context) {
        AppUtil.getDeviceId(context);
        AppUtil.getImeiByReflection(context);
        AppUtil.getMacAddress(context);
    }
}
