// Stand-in for Kuaishou Turbo's channel reader (com.kwai.monitor.payload.TurboHelper). It reads the sub-package
// channel that Kuaishou's packaging tool writes into the APK; no build here is packaged by that tool, so there is none.
package com.kwai.monitor.payload;

import android.content.Context;

public class TurboHelper {

    public static String getChannel(Context context) {
        return null;
    }
}
