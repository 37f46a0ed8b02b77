package com.fenterex;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * ProgressWebView 自己页面（loadUrlWithDelay(..., true)）的 "mengyou" 对象：
 * 页面通知加载失败、加载完成，或要求关闭。回调转回界面线程执行。
 */
public final class WebPageBridge {
    final WebView webView;
    final PageCallback callback;

    public interface PageCallback {
        void onLoadFailed(int errorCode);

        void onClose();

        void onPageLoaded();
    }

    public WebPageBridge(WebView webView, PageCallback callback) {
        this.webView = webView;
        this.callback = callback;
    }

    @JavascriptInterface
    public void close() {
        this.webView.post(new Runnable() {
            @Override
            public void run() {
                callback.onClose();
            }
        });
    }

    @JavascriptInterface
    public void loadFailed(final int errorCode) {
        this.webView.post(new Runnable() {
            @Override
            public void run() {
                callback.onLoadFailed(errorCode);
            }
        });
    }

    @JavascriptInterface
    public void loaded() {
        this.webView.post(new Runnable() {
            @Override
            public void run() {
                callback.onPageLoaded();
            }
        });
    }
}
