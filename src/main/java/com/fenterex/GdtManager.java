package com.fenterex;

import android.os.Handler;

import com.qq.gdt.action.GDTAction;

public class GdtManager {
    private volatile static GdtManager instance;
    public static boolean enabled;
    public static boolean initialized;
    public Handler handler;
    public boolean notPayAmount;

    private GdtManager() {
        try {
            Class.forName("com.qq.gdt.action.GDTAction");
            enabled = true;
        } catch (ClassNotFoundException e) {
            enabled = false;
        }
    }

    public static GdtManager getInstance() {
        if (instance == null) {
            synchronized (GdtManager.class) {
                if (instance == null) {
                    instance = new GdtManager();
                }
            }
        }
        return instance;
    }

    public final void resume() {
        if (enabled && initialized && SdkGlobals.isSdkEnabled) {
            GDTAction.logAction("START_APP");
        }
    }
}
