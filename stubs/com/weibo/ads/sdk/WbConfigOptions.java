// Stand-in for Weibo's ad SDK WbConfigOptions (com.weibo.ads.sdk): holds the settings WbSDKHelper.init logs.
package com.weibo.ads.sdk;

public class WbConfigOptions {
    final String appId;
    final String appKey;
    boolean enablePlay;
    boolean debug;
    boolean enableLog;

    public WbConfigOptions(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public WbConfigOptions setEnablePlay(boolean enablePlay) {
        this.enablePlay = enablePlay;
        return this;
    }

    public WbConfigOptions setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public WbConfigOptions setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
        return this;
    }
}
