// Stand-in for Kuaishou Turbo's obfuscated log switch com.kwai.monitor.e.b (called as b.a(tag, version, on, on)):
// logs the call.
package com.kwai.monitor.e;

import android.util.Log;

public class b {

    public static void a(String tag, String version, boolean first, boolean second) {
        Log.i("TurboAgent", "log switch tag=" + tag + " version=" + version + " " + first + " " + second);
    }
}
