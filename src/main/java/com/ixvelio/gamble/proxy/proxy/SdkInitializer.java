/*
 * Central SDK startup driven by the Application lifecycle. onApplicationAttachBaseContext runs
 * first: it installs MultiDex, hands the Application to ResourceHelper, loads the config and sets
 * LogUtil's debug mode. onApplicationCreate then calls init, which runs each unfinished step and
 * records it in initStates. addPreparationListener stores a listener and fires it at once only
 * when every flag is true.
 */
package com.ixvelio.gamble.proxy.proxy;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.ixvelio.gamble.proxy.callbacks.IPreparationListener;
import com.ixvelio.gamble.proxy.utils.ChannelUtil;
import com.ixvelio.gamble.proxy.utils.ConfigReaderUtil;
import com.ixvelio.gamble.proxy.utils.LogUtil;
import com.ixvelio.gamble.proxy.utils.ResourceHelper;

import java.util.HashMap;

/**
 * 负责SDK集中初始化
 */
public class SdkInitializer {
    private Context mContext;
    private Application application;
    private static volatile SdkInitializer instance = null;

    /**
     * 初始化准备完成回调
     */
    private IPreparationListener preparationListener;

    /**
     * Readiness flags keyed by step name, both false at start; markInitialized sets them, and init
     * and addPreparationListener read them.
     */
    private HashMap<String, Boolean> initStates = new HashMap<String, Boolean>() {
        {
            put("MSA_SDK", false);
            put("RY_SDK", false);
        }
    };

    public static SdkInitializer getInstance() {
        if (instance == null) {
            synchronized (SdkInitializer.class) {
                if (instance == null) {
                    instance = new SdkInitializer();
                }
            }
        }
        return instance;
    }

    private SdkInitializer() {
    }

    /**
     * The flags make repeat calls skip completed steps.
     */
    public void init(Context context) {
        this.mContext = context;
        if (!isInitialized("MSA_SDK")) {
            initMsaSdk();
        }
        if (!isInitialized("RY_SDK")) {
            initRySdk();
        }
    }

    public void addPreparationListener(IPreparationListener listener) {
        this.preparationListener = listener;

        // This is the AND of every flag; for example, MSA_SDK true and RY_SDK false gives false,
        // so the listener is stored but not called. markInitialized never calls it, so register
        // after onApplicationCreate for it to fire.
        boolean allInit = true;
        for (String sdkName : initStates.keySet()) {
            allInit &= initStates.get(sdkName);
        }

        if (allInit) {
            this.preparationListener.onSuccess();
        }
    }

    private void markInitialized(String sdkName) {
        LogUtil.e("Gamble_Common", sdkName + " 初始化成功...");
        initStates.put(sdkName, true);
    }

    /**
     * Only names present in initStates work; get on any other name returns null, and unboxing that
     * null throws NullPointerException.
     */
    private boolean isInitialized(String sdkName) {
        return initStates.get(sdkName);
    }

    /**
     * Application构造阶段调用
     */
    public void onApplicationAttachBaseContext(Application application, Context base) {
        Log.i("Gamble_Life", "onApplicationAttachBaseContext");
        this.application = application;

        // 分包
        MultiDex.install(application);

        //加载资源Id
        ResourceHelper.setContext(application);

        // 选择调试模式
        ConfigReaderUtil.loadConfig(this.application);
        // These reads need the config loaded above; a missing Gamble_DebugMode parses as false.
        LogUtil.e("Gamble_Debug", "Gamble params: " + ConfigReaderUtil.describeParams());
        Log.e("Gamble_Debug", "Gamble DebugMode: " + Boolean.parseBoolean(ConfigReaderUtil.getSDKParam("Gamble_DebugMode")));
        boolean isDebug = Boolean.parseBoolean(ConfigReaderUtil.getSDKParam("Gamble_DebugMode"));
        // A channel value of exactly Debug forces debug mode on; an empty or absent channel keeps
        // the config value.
        if (!TextUtils.isEmpty(ChannelUtil.getChannel(this.application)) && ChannelUtil.getChannel(this.application).equals("Debug")) {
            LogUtil.e("Gamble_Common", "Walle channel: " + ChannelUtil.getChannel(this.application).equals("Debug"));
            isDebug = true;
        }
        LogUtil.setDebugMode(isDebug);
    }

    /**
     * Application onCreate阶段调用
     */
    public void onApplicationCreate(Application application) {
        LogUtil.i("Gamble_Life", "onApplicationCreate");
        this.init(application);
    }

    /**
     * MSA SDK初始化，当前直接标记为完成
     */
    private void initMsaSdk() {
        LogUtil.i("Gamble_Common", "MSA SDK初始化ing...");
        try {
            // Both branches and the exception path mark MSA_SDK done, so this step always reports
            // success.
            if (Build.VERSION.SDK_INT < 28) {
                this.markInitialized("MSA_SDK");
                return;
            }
            this.markInitialized("MSA_SDK");
        } catch (Exception e) {
            LogUtil.exception(e);
            LogUtil.e("Gamble_Common", "MSA exception...");
            this.markInitialized("MSA_SDK");
        }
    }

    /**
     * Marks RY_SDK done immediately with no further work.
     */
    private void initRySdk() {
        this.markInitialized("RY_SDK");
    }
}
