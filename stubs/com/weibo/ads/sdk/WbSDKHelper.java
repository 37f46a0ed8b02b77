// Stand-in for Weibo's ad SDK WbSDKHelper (com.weibo.ads.sdk): logs the init and sends nothing.
package com.weibo.ads.sdk;

import android.content.Context;
import android.util.Log;

public class WbSDKHelper {

    public static void init(Context context, WbConfigOptions options) {
        Log.i("WbSDK", "init appId=" + options.appId + " play=" + options.enablePlay + " debug=" + options.debug
                + " log=" + options.enableLog);
    }
}
