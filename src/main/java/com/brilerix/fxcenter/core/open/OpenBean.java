package com.brilerix.fxcenter.core.open;

import com.brilerix.fxcenter.core.sdk.config.PlatformConfig;
import com.brilerix.fxcenter.core.sdk.config.SDKConfig;

/**
 * 传给渠道平台类(PlatformApi/ApplicationLifecycle)的配置
 */
public class OpenBean {
    public SDKConfig sdkConfig;
    public PlatformConfig platformConfig;

    private OpenBean(SDKConfig sdkConfig, PlatformConfig platformConfig) {
        this.sdkConfig = sdkConfig;
        this.platformConfig = platformConfig;
    }

    public static OpenBean init(SDKConfig sdkConfig, PlatformConfig platformConfig) {
        return new OpenBean(sdkConfig, platformConfig);
    }
}
