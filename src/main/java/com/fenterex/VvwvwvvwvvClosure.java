/*
 * Receives AppLog SDK log output: each message writes a fixed marker through the app's Logger, and
 * the message with its throwable reaches Logcat under the tag TeaLog only when SdkConfig.debug is
 * on.
 */
package com.fenterex;

import android.util.Log;

import com.bytedance.applog.ILogger;
import com.fenterex.lib.utils.Logger;

public final class VvwvwvvwvvClosure implements ILogger {
    final AppLogManager appLogManager;

    public VvwvwvvwvvClosure(AppLogManager appLogManager) {
        this.appLogManager = appLogManager;
    }

    @Override
    public final void log(String message, Throwable throwable) {
        Logger.i("TeaLog------------------");
        if (SdkConfig.debug) {
            Log.d("TeaLog", message, throwable);
        }
    }
}
