/*
 * Formats log messages with the caller's file, line and method and sends them to android.util.Log
 * at the chosen level. The public methods each pick a level and tag, then call analyze or
 * analyzeException. Both of those check the global showLog switch and read the caller from a fixed
 * stack depth before handing the text to print. setDebugMode changes that switch for every caller
 * at once.
 */
package com.ixvelio.gamble.proxy.utils;

import android.util.Log;

public class LogUtil {

    private static final int LOG_TYPE_V = 1;

    private static final int LOG_TYPE_D = 2;

    private static final int LOG_TYPE_I = 3;

    private static final int LOG_TYPE_W = 4;

    private static final int LOG_TYPE_E = 5;

    /**
     * Stack index that skips the stack-trace frames, the private helper and the public wrapper to
     * reach the code that called LogUtil. Adding a call level between the wrapper and
     * getStackTrace would make logs name the wrong location.
     */
    private static final int CALL_LOG_CLASS_INDEX = 4;

    public static final String TAG_COMMON = "Gamble_Common";
    public static final String TAG_LIFE = "Gamble_Life";
    public static final String TAG_NET = "Gamble_Net";
    public static final String TAG_Debug = "Gamble_Debug";

    /**
     * Starts true, so everything is logged until setDebugMode(false) is called.
     */
    private static boolean showLog = true;

    public static void setDebugMode(boolean bool) {
        showLog=bool;
    }

    public static boolean getDebugMode() {
        return showLog;
    }

    public static void v(String content) {
        // The one-argument v passes a null tag, while the other one-argument methods use
        // TAG_COMMON.
        analyze(LOG_TYPE_V, null, content);
    }

    public static void d(String content) {
        analyze(LOG_TYPE_D, TAG_COMMON, content);
    }

    public static void i(String content) {
        analyze(LOG_TYPE_I, TAG_COMMON, content);
    }

    public static void w(String content) {
        analyze(LOG_TYPE_W, TAG_COMMON, content);
    }

    public static void e(String content) {
        analyze(LOG_TYPE_E, TAG_COMMON, content);
    }

    public static void exception(Exception e) {
        analyzeException(LOG_TYPE_E, TAG_COMMON, e);
    }

    public static void v(String tag, String content) {
        analyze(LOG_TYPE_V, tag, content);
    }

    public static void d(String tag, String content) {
        analyze(LOG_TYPE_D, tag, content);
    }

    public static void i(String tag, String content) {
        analyze(LOG_TYPE_I, tag, content);
    }

    public static void w(String tag, String content) {
        analyze(LOG_TYPE_W, tag, content);
    }

    public static void e(String tag, String content) {
        analyze(LOG_TYPE_E, tag, content);
    }

    public static void exception(String tag, Exception e) {
        analyzeException(LOG_TYPE_E, tag, e);
    }

    private static void analyze(int printType, String tag, String content) {

        if (!showLog) {
            return;
        }

        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        // Produces text like "[(Main.java:42) | onCreate()] : message".
        String result = "[(" + stackTraceElements[CALL_LOG_CLASS_INDEX].getFileName() + ":"
                + stackTraceElements[CALL_LOG_CLASS_INDEX].getLineNumber() + ") | "
                + stackTraceElements[CALL_LOG_CLASS_INDEX].getMethodName() + "()] : " + content;

        print(printType, tag, result);

    }

    private static void analyzeException(int printType, String tag, Exception e) {
        if (!showLog) {
            return;
        }

        StackTraceElement[] callStack = Thread.currentThread().getStackTrace();
        StackTraceElement[] exceptionStack = e.getStackTrace();
        String result = "[(" + callStack[CALL_LOG_CLASS_INDEX].getFileName() + ":"
                + callStack[CALL_LOG_CLASS_INDEX].getLineNumber() + ") | "
                + callStack[CALL_LOG_CLASS_INDEX].getMethodName() + "()] : " + e.toString();
        // Looks for a frame of the exception in the same file and method as the logging caller.
        // When one is found, its line replaces the caller's line, so the log points at the line in
        // that method the exception passed through. If several frames match, the last one wins.
        for (StackTraceElement s : exceptionStack) {
            if (s.getFileName() != null && s.getFileName().equals(callStack[CALL_LOG_CLASS_INDEX].getFileName())
                    && s.getMethodName() != null
                    && s.getMethodName().equals(callStack[CALL_LOG_CLASS_INDEX].getMethodName())) {
                result = "[(" + s.getFileName() + ":" + s.getLineNumber() + ") | " + s.getMethodName() + "()] : "
                        + e.toString();
            }
        }
        print(printType, tag, result);
    }

    private static void print(int printType, String tag, String result) {

        // Any other printType matches no case, and nothing is logged.
        switch (printType) {
            case LOG_TYPE_V:
                Log.v(tag, result);
                break;
            case LOG_TYPE_D:
                Log.d(tag, result);
                break;
            case LOG_TYPE_I:
                Log.i(tag, result);
                break;
            case LOG_TYPE_W:
                Log.w(tag, result);
                break;
            case LOG_TYPE_E:
                Log.e(tag, result);
                break;
        }
    }
}
