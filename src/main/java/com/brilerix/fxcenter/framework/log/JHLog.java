package com.brilerix.fxcenter.framework.log;

import android.util.Log;

import com.brilerix.fxcenter.core.sdk.SDKData;

/**
 * SDK 日志：在 SDK 日志开关打开时输出
 */
public class JHLog {
    public String tag;
    public boolean enabled;

    public JHLog(String tag, boolean enabled) {
        this.tag = tag;
        this.enabled = enabled;
    }

    public void print(String msg) {
        if (enabled && SDKData.isLogSwitch()) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
