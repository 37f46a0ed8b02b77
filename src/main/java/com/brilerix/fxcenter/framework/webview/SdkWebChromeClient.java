package com.brilerix.fxcenter.framework.webview;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Reports progress, title, focus and icon to a {@link ChromeCallBack}, and serves the page's file
 * inputs: the chooser is started from the activity, whose result comes back through
 * {@link #handleOnActivityResult(int, int, Intent)}.
 */
public class SdkWebChromeClient extends WebChromeClient {
    public static final int REQUEST_CODE_FILE_CHOOSER = 0x5d01;

    public Context context;
    public ChromeCallBack callBack;
    public ValueCallback<Uri[]> filePathCallback;

    public SdkWebChromeClient(Context context, ChromeCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (callBack != null) {
            callBack.onLoading(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (callBack != null) {
            callBack.onReceivedTitle(view, title);
        }
    }

    @Override
    public void onRequestFocus(WebView view) {
        super.onRequestFocus(view);
        if (callBack != null) {
            callBack.onRequestFocus(view);
        }
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
        if (callBack != null) {
            callBack.onReceiveIcon(view, icon);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        if (!(context instanceof Activity)) {
            return false;
        }
        // a chooser still open gets an empty answer, so its page is not left waiting
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;
        try {
            ((Activity) context).startActivityForResult(params.createIntent(), REQUEST_CODE_FILE_CHOOSER);
        } catch (Exception e) {
            e.printStackTrace();
            filePathCallback = null;
            callback.onReceiveValue(null);
        }
        return true;
    }

    /** Hands the files the user picked (none when cancelled) to the page's file input. */
    public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_FILE_CHOOSER || filePathCallback == null) {
            return;
        }
        Uri[] result = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            ClipData clipData = data.getClipData();
            if (clipData != null && clipData.getItemCount() > 0) {
                result = new Uri[clipData.getItemCount()];
                for (int i = 0; i < result.length; i++) {
                    result[i] = clipData.getItemAt(i).getUri();
                }
            } else if (data.getData() != null) {
                result = new Uri[]{data.getData()};
            }
        }
        filePathCallback.onReceiveValue(result);
        filePathCallback = null;
    }

    public interface ChromeCallBack {
        void onLoading(WebView view, int newProgress);

        void onReceivedTitle(WebView view, String title);

        void onRequestFocus(WebView view);

        void onReceiveIcon(WebView view, Bitmap icon);
    }
}
