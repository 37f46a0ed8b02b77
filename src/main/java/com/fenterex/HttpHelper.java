package com.fenterex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.fenterex.lib.http.Callback;

/**
 * 发出一个 HttpRequestTask；showDialog 时请求期间显示进度框（需 Activity）
 */
public final class HttpHelper {
    public Dialog dialog;

    public HttpHelper(Context context, boolean showDialog, byte unused) {
        if (showDialog && context instanceof Activity) {
            this.dialog = new ProgressDialog2(context);
        }
    }

    public void post(String url, String body, Callback callback, boolean errToast) {
        HttpRequestTask task = new HttpRequestTask("POST", url, body, callback, dialog);
        task.showErrorToast = errToast;
        task.executeCompat();
    }
}
