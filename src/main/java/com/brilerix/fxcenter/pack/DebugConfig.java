package com.brilerix.fxcenter.pack;

import android.content.Context;

import com.brilerix.fxcenter.framework.common.JHUtils;

import java.util.Properties;

/**
 * 调试配置：assets/jh_debug.properties，debug=true时打开SDK日志和调试模式
 */
public class DebugConfig {

    public static final String CONFIG_FILE_NAME = "jh_debug.properties";

    private final boolean debug;

    private DebugConfig(boolean debug) {
        this.debug = debug;
    }

    public static DebugConfig create(Context ctx) {
        Properties properties = JHUtils.readAssetsConfig(ctx, CONFIG_FILE_NAME);
        return new DebugConfig(properties != null && Boolean.parseBoolean(properties.getProperty("debug", "").trim()));
    }

    public boolean isDebug() {
        return debug;
    }
}
