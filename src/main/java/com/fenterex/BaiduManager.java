package com.fenterex;

import com.baidu.mobads.action.BaiduAction;

import java.util.Random;

public class BaiduManager {
    private volatile static BaiduManager instance;
    public boolean configEnabled;
    public boolean initialized;
    /** 不激活的设备占比（百分数） */
    public short removePercent;

    private BaiduManager() {
        try {
            Class.forName("com.baidu.mobads.action.BaiduAction");
            configEnabled = true;
        } catch (ClassNotFoundException e) {
            configEnabled = false;
        }
    }

    public static BaiduManager getInstance() {
        if (instance == null) {
            synchronized (BaiduManager.class) {
                if (instance == null) {
                    instance = new BaiduManager();
                }
            }
        }
        return instance;
    }

    public final boolean shouldActivate() {
        return removePercent <= 0 || new Random().nextInt(100) >= removePercent;
    }

    public final boolean isEnabled() {
        return configEnabled && initialized && SdkGlobals.isSdkEnabled;
    }

    public final void requestPermissions(int requestCode, String[] permissions, int[] grantResults) {
        if (isEnabled()) {
            BaiduAction.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
