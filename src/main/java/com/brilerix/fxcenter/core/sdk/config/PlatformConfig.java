package com.brilerix.fxcenter.core.sdk.config;

import android.content.Context;

import com.brilerix.fxcenter.framework.common.JHUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 平台配置：assets/jh_platform.properties
 * platformClass为空表示MG平台；ad.xxx为广告SDK的参数，reyun.xxx为热云的参数
 */
public class PlatformConfig {

    public static final String CONFIG_FILE_NAME = "jh_platform.properties";

    private final Properties properties;

    private PlatformConfig(Context ctx) {
        Properties config = JHUtils.readAssetsConfig(ctx, CONFIG_FILE_NAME);
        properties = config == null ? new Properties() : config;
    }

    public static PlatformConfig init(Context ctx) {
        return new PlatformConfig(ctx);
    }

    public String getPlatformClass() {
        return properties.getProperty("platformClass", "").trim();
    }

    public String getAppClass() {
        return properties.getProperty("appClass", "").trim();
    }

    public String getAdsClass() {
        return properties.getProperty("adsClass", "").trim();
    }

    public String getReyunClass() {
        return properties.getProperty("reyunClass", "").trim();
    }

    public String getShowExit() {
        return properties.getProperty("showExit", "").trim();
    }

    public String getShowSplash() {
        return properties.getProperty("showSplash", "").trim();
    }

    public Map<String, String> getAdParams() {
        return getParams("ad.");
    }

    public Map<String, String> getReyunKey() {
        return getParams("reyun.");
    }

    private Map<String, String> getParams(String prefix) {
        Map<String, String> params = new HashMap<>();
        for (String name : properties.stringPropertyNames()) {
            if (name.startsWith(prefix)) {
                params.put(name.substring(prefix.length()), properties.getProperty(name).trim());
            }
        }
        return params;
    }
}
