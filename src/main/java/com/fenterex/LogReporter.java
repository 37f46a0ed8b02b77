package com.fenterex;

import android.content.Context;

import com.fenterex.lib.http.Callback;

import org.json.JSONObject;

/**
 * 调试日志上报（GameCore.ael）
 */
public final class LogReporter {
    private static LogReporter instance;

    private LogReporter() {
    }

    public static synchronized LogReporter getInstance() {
        if (instance == null) {
            instance = new LogReporter();
        }
        return instance;
    }

    public void report(Context context, String url, JSONObject log, Callback callback, boolean showDialog, boolean errToast) {
        HttpRequester.post(context, url, log, callback, showDialog, errToast);
    }
}
