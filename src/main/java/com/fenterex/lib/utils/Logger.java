/*
 * Wraps android.util.Log under one tag, writing d, e and w output only when SdkConfig.debug is set
 * and i output always; each public method just forwards to a private one.
 */
package com.fenterex.lib.utils;

import android.util.Log;

import com.fenterex.SdkConfig;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Logger {
    private static final String TAG = "FenteRex";

    public static void d(String message) {
        privateD(message);
    }

    public static void e(String message) {
        privateE(message);
    }

    public static void e(Throwable e) {
        privateE(e);
    }

    public static void i(String message) {
        privateI(message);
    }

    /**
     * Debug messages are written at info priority.
     */
    private static void privateD(String message) {
        // 仅在debug模式下输出
        if (SdkConfig.debug) {
            Log.i(TAG, message);
        }
    }

    private static void privateE(String message) {
        // 仅在debug模式下输出
        if (SdkConfig.debug) {
            Log.e(TAG, message);
        }
    }

    /**
     * Prints each throwable down the cause chain into one log entry; since printStackTrace already
     * includes causes, nested causes appear more than once.
     */
    private static void privateE(Throwable e) {
        // 仅在debug模式下输出
        if (SdkConfig.debug) {
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            Throwable throwable = e;
            do {
                throwable.printStackTrace(printWriter);
                throwable = throwable.getCause();
            } while (throwable != null);
            printWriter.close();
            Log.e(TAG, writer.toString());
        }
    }

    private static void privateI(String message) {
        // i方法不受debug模式影响，始终输出
        Log.i(TAG, message);
    }

    private static void privateW(String message) {
        // 仅在debug模式下输出
        if (SdkConfig.debug) {
            Log.w(TAG, message);
        }
    }

    public static void w(String message) {
        privateW(message);
    }
}
