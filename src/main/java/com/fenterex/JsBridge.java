package com.fenterex;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * 网页里的 "mengyou" 对象：页面可关闭、重新打开承载它的弹窗，或锁定返回键。
 * JS 在后台线程调用，回调转回界面线程执行。
 */
public class JsBridge {
    final PageCallback callback;
    final Handler handler = new Handler(Looper.getMainLooper());

    public interface PageCallback {
        void close();

        void open();

        void onCancelableChange(int i);
    }

    /** webView: the page's view; callbacks go to the main Looper even while it is not attached to a window. */
    public JsBridge(WebView webView, PageCallback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void close() {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                callback.close();
            }
        });
    }

    @JavascriptInterface
    public void open() {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                callback.open();
            }
        });
    }

    // 1 不可取消（返回键、点外部不关闭），其他值可取消
    @JavascriptInterface
    public void cancelable(final int mode) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onCancelableChange(mode);
            }
        });
    }
}
