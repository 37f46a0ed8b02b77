/*
 * Shows a web page inside a fixed-width dialog with a title bar and a close button. The caller
 * sets the public url before the dialog is first shown, because onCreate reads it once to start
 * loading. onCreate inflates the layout by resource name, wires the close button and configures
 * the web view. It also registers a JavaScript bridge whose callbacks let the page show, dismiss
 * or lock the dialog. The page title is copied into the title view each time the web view reports
 * a finished page, and the back key walks the web history before closing the dialog.
 */
package com.fenterex;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.TextView;

import com.fenterex.lib.views.weidgets.ProgressWebView;

public final class ProtocolDialog extends Dialog implements View.OnClickListener {

    /**
     * Read only in onCreate, so a value set after the first show starts no load; null or empty
     * means nothing is loaded.
     */
    public String url;
    private Button close;
    private View view;
    public ProgressWebView webView;
    TextView titleView;

    public ProtocolDialog(Context context) {
        // The theme is looked up by name at runtime through ResourceUtil2 rather than through a
        // compiled resource constant.
        super(context, ResourceUtil2.getIdentifier(context,"style","LSNoTitleActivityDialog"));
    }

    @Override
    public final void onBackPressed() {
        // Back steps through the page history first; the dialog closes normally only when there is
        // no web view or no earlier page to return to.
        ProgressWebView current = this.webView;
        if (current == null || !current.canGoBack()) {
            super.onBackPressed();
        } else {
            this.webView.goBack();
        }
    }

    @Override
    public final void onClick(View view) {
        if (view == this.close) {
            dismiss();
        }
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Every view here is found by resource name, so the inflated layout must contain these ids
        // for the casts and calls below to work.
        this.view = LayoutInflater.from(this.getContext()).inflate(ResourceUtil2.getIdentifier(this.getContext(), "layout", "ls_protocol_dialog"), null, false);
        this.webView = (ProgressWebView) this.view.findViewById(ResourceUtil2.getIdentifier(this.getContext(), "id", "ls_webview"));
        this.close = (Button) this.view.findViewById(ResourceUtil2.getIdentifier(this.getContext(), "id", "ls_btn_close"));
        this.close.setOnClickListener(this);
        this.titleView = (TextView) this.view.findViewById(ResourceUtil2.getIdentifier(this.getContext(), "id", "ls_tv_title"));
        ProgressWebView current = this.webView;
        if (current != null) {
            WebSettings cacheSettings = this.webView.getSettings();
            // -1 is WebSettings.LOAD_DEFAULT, the normal cache behaviour.
            cacheSettings.setCacheMode(-1);
            WebSettings viewportSettings = this.webView.getSettings();
            // Pages are laid out at the view's own width rather than at a wide desktop viewport.
            viewportSettings.setUseWideViewPort(false);
            ProgressWebView bridgeView = this.webView;
            // Lets the page show, close or lock the dialog from JavaScript
            bridgeView.addJavascriptInterface(new JsBridge(bridgeView, new JsBridge.PageCallback() {
                @Override
                public final void close() {
                    if (ProtocolDialog.this.isShowing()) {
                        ProtocolDialog.this.dismiss();
                    }
                }

                @Override
                public final void open() {
                    if (!ProtocolDialog.this.isShowing()) {
                        ProtocolDialog.this.show();
                    }
                }

                @Override
                public final void onCancelableChange(int i) {
                    // A value of 1 makes the dialog non-cancelable, so the back key can no longer
                    // dismiss it; any other value makes it cancelable again.
                    ProtocolDialog.this.setCancelable(i != 1);
                }

            }), "mengyou");
            this.webView.setViewVisibilty(new ProgressWebView.PageListener() {
                // Of these events, only close requests and finished pages change the dialog; the
                // others are ignored.
                @Override
                public final void onCloseRequested() {
                    ProtocolDialog.this.dismiss();
                }

                @Override
                public final void onPayRedirect() {
                }

                @Override
                public final void onLoadSuccess() {
                }

                @Override
                public final void onTitleReceived(String str) {
                }

                @Override
                public final void onPageFinished2() {
                    ProtocolDialog.this.titleView.setText(ProtocolDialog.this.webView.getTitle());
                }
            });
        }
        if (!TextUtils.isEmpty(url)) {
            ProgressWebView target = this.webView;
            String str = this.url;
            target.loadUrlWithDelay(str, 50, false);
        }
        this.setContentView(this.view);
        // Outside touches never close the dialog, even while it is cancelable, so it closes only
        // through the close button, the back key or the page bridge.
        this.setCanceledOnTouchOutside(false);
        Window window = this.getWindow();
        if (window != null) {
            // Width is 350 dp converted to pixels for this screen's density; -2 is WRAP_CONTENT,
            // so the height follows the content.
            window.setLayout(DensityUtil.dpToPx(this.getContext(), 350.0f), -2);
        }
    }
}
