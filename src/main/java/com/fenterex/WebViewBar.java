/*
 * A title bar around a ProgressWebView, with back and close buttons, inflated from a layout
 * resource. Page events from the web view drive the bar. A load success shows the back button, the
 * second finish callback hides it, received titles fill the title view, and a close request
 * destroys the web view and tells the close callback. The closeOnBack flag is raised by the
 * pay-redirect event and makes the next back press report onBack instead of navigating. Callers
 * set the close callback and load urls through this view.
 */
package com.fenterex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterex.lib.views.weidgets.ProgressWebView;

public final class WebViewBar extends LinearLayout implements View.OnClickListener {
    private View backButton;
    private View closeButton;
    private ProgressWebView webView;
    private String title;
    private WebViewCloseCallback closeCallback;
    // 为 true 时，返回按钮只通知 onBack 并隐藏自身，不做网页后退
    private boolean closeOnBack = false;

    public interface WebViewCloseCallback {
        void onClose();
        void onBack();
    }

    public WebViewBar(Context context) {
        super(context);
        // The layout is inflated with this view as its root, so its children attach here and the
        // findViewById calls below can find them.
        LayoutInflater.from(this.getContext()).inflate(ResourceUtil2.getResId(getContext(), "layout", "ls_webview_common"), this);
        this.webView = (ProgressWebView)this.findViewById(ResourceUtil2.getResId(getContext(), "id", "ls_webview_common"));
        this.backButton = this.findViewById(ResourceUtil2.getResId(getContext(), "id", "ls_img_webview_back"));
        this.closeButton = this.findViewById(ResourceUtil2.getResId(getContext(), "id", "ls_img_webview_close"));
        this.titleView = (TextView)this.findViewById(ResourceUtil2.getResId(getContext(), "id", "ls_text_webview_title"));
        this.backButton.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);

        this.webView.setViewVisibilty(new ProgressWebView.PageListener() {
            @Override
            public void onPayRedirect() {
                // This only sets the flag. The next back press uses it and resets it.
                WebViewBar.this.closeOnBack = true;
            }

            @Override
            public void onLoadSuccess() {
                WebViewBar.this.backButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished2() {
                WebViewBar.this.backButton.setVisibility(View.GONE);
            }

            @Override
            public void onTitleReceived(java.lang.String title) {
                setTitle(title);
            }

            @Override
            public void onCloseRequested() {
                // Destroys the web view before telling the callback, the same order as a
                // close-button press.
                if(WebViewBar.this.webView != null) {
                    WebViewBar.this.webView.destroy();
                    if(closeCallback != null) {
                        closeCallback.onClose();
                    }
                }
            }
        });
    }

    private TextView titleView;

    public void setTitle(String title) {
        // The title is stored even when the layout has no title view.
        this.title = title;
        if (this.titleView != null) {
            this.titleView.setText(title);
        }
    }


    @Override
    public void onClick(View view) {
        if(view == this.backButton) {
            if (closeOnBack) {
                // Resetting the flag first means only one back press is intercepted after each pay
                // redirect.
                closeOnBack = false;
                closeCallback.onBack();
                backButton.setVisibility(View.GONE);
                return;
            }
            if(this.webView != null && this.webView.canGoBack()) {
                this.webView.goBack();
            } else {
                // With no page history, for example on the first page, back goes through the close
                // button's path, so the web view is destroyed and onClose fires.
                this.closeButton.performClick();
            }

        } else if(view == this.closeButton && this.webView != null) {
            this.webView.destroy();
            if(closeCallback != null) {
                closeCallback.onClose();
            }
        }

    }

    /**
     * 设置webview关闭回调
     */
    public void setWebViewCloseCallBack(WebViewCloseCallback closeCallback) {
        this.closeCallback = closeCallback;
    }

    public ProgressWebView getProgressWebView() {
        return this.webView;
    }
    public void loadUrl(String url) {
        if(this.webView != null) {
            // Does nothing when the web view is null.
            this.webView.setWebViewLoadUrl(url);
        }

    }
}
