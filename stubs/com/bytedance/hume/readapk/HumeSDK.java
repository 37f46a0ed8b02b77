// Stand-in for ByteDance's Hume channel reader (com.bytedance.hume.readapk). It reads the sub-package channel
// that ByteDance's packaging tool writes into the APK; no build here is packaged by that tool, so there is none.
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {

    public static String getChannel(Context context) {
        return null;
    }
}
