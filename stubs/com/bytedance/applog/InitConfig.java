// Stand-in for ByteDance (Ocean Engine) RangersAppLog's InitConfig. Only the logger takes effect here:
// the other settings shape the real SDK's uploads, which the stand-in does not make.
package com.bytedance.applog;

public class InitConfig {
    final String appId;
    final String channel;
    ILogger logger;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public InitConfig setUriConfig(int uriConfig) {
        return this;
    }

    public InitConfig setEnablePlay(boolean enablePlay) {
        return this;
    }

    public InitConfig setAutoTrackEnabled(boolean autoTrackEnabled) {
        return this;
    }

    public InitConfig setAutoStart(boolean autoStart) {
        return this;
    }

    public InitConfig setLogEnable(boolean logEnable) {
        return this;
    }

    public InitConfig setLogger(ILogger logger) {
        this.logger = logger;
        return this;
    }
}
