package com.brilerix.fxcenter.framework.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Reports page loads and errors to a {@link WebViewCallback}. http(s) links load in the view;
 * any other scheme (tel:, weixin:, alipays:, ...) is handed to the app that handles it.
 */
public class SdkWebViewClient extends WebViewClient {
    public static final String TAG = "SdkWebViewClient";
    public static boolean debug = false;

    public Context context;
    public WebViewCallback callback;

    public SdkWebViewClient(Context context, WebViewCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /** Logs every page load and error when on. */
    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (debug) {
            Log.d(TAG, "onPageStarted " + url);
        }
        if (callback != null) {
            callback.onPageStarted(view, url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (debug) {
            Log.d(TAG, "onPageFinished " + url);
        }
        if (callback != null) {
            callback.onPageFinished(view, url);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (debug) {
            Log.d(TAG, "shouldOverrideUrlLoading " + url);
        }
        String scheme = Uri.parse(url).getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            if (callback != null) {
                callback.shouldOverrideUrlLoading(view, url);
            }
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (debug) {
            Log.d(TAG, "onReceivedError " + errorCode + " " + description + " " + failingUrl);
        }
        if (callback != null) {
            callback.onReceivedError(view, description, failingUrl);
        }
    }

    public interface WebViewCallback {
        void onPageStarted(WebView view, String url);

        void onPageFinished(WebView view, String url);

        void shouldOverrideUrlLoading(WebView view, String url);

        void onReceivedError(WebView view, String description, String failingUrl);
    }
}
