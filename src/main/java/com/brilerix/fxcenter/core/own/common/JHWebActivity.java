/*
 * Shows a page in a web view under a title bar, taking the address and an optional title from the
 * launching Intent's extras. onCreate reads the extras and inflates the layout. initViews then
 * binds the bar and container, and only after that can initWebView place the web view inside that
 * container. The bar's back button and the system back key step back through web history and
 * finish the activity once none is left. Pages can call JHSdk.showToast, which is moved onto the
 * main thread through the shared Handler.
 */
package com.brilerix.fxcenter.core.own.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.common.ViewUtils;
import com.brilerix.fxcenter.framework.webview.SdkWebViewHolder;
import com.brilerix.fxcenter.pack.StringDecoder;

public class JHWebActivity extends Activity {

    public Activity activity;

    public RelativeLayout titleBar;
    public ImageButton backButton;
    public TextView titleView;
    public ImageButton closeButton;

    public RelativeLayout webContainer;
    public SdkWebViewHolder webViewHolder;

    public String url;
    public String title;

    /**
     * Bound to the main looper so that JavaScript callbacks, which WebView runs off the UI thread,
     * can reach views; onDestroy clears its queue.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public static SdkWebViewHolder getWebViewHolder(JHWebActivity webActivity) {
        return webActivity.webViewHolder;
    }

    public static Handler getHandler(JHWebActivity webActivity) {
        return webActivity.handler;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the web view holder only while it exists; it is null before initWebView
        // and after onDestroy.
        if (webViewHolder != null) {
            webViewHolder.handleOnActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (webViewHolder != null && webViewHolder.getSdkWebView() != null && webViewHolder.getSdkWebView().canGoBack()) {
            webViewHolder.getSdkWebView().goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;

        url = getIntent().getStringExtra(urlExtraKey);

        // Without a title extra, title stays null and initViews keeps the layout's own title text.
        if (getIntent().hasExtra(titleExtraKey)) {
            title = getIntent().getStringExtra(titleExtraKey);
        }


        // The layout and the view ids below are resolved by name through ResUtil, so renaming
        // those resources breaks the lookups here and in initViews.
        setContentView(ResUtil.getLayoutID("jh_activity_web", activity));

        initViews();

        initWebView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing all callbacks keeps a queued showToast from running against a destroyed
        // activity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (webViewHolder != null) {
            webViewHolder.destroy();
            // Nulling the holder makes the null checks in onBackPressed, the back button listener
            // and onActivityResult skip it from then on.
            webViewHolder = null;
        }
    }

    public final void initViews() {
        titleBar = findViewById(ResUtil.getID("jh_web_title_bar", activity));
        backButton = findViewById(ResUtil.getID("jh_web_back", activity));
        titleView = findViewById(ResUtil.getID("jh_web_title", activity));
        closeButton = findViewById(ResUtil.getID("jh_web_close", activity));
        webContainer = findViewById(ResUtil.getID("jh_web_container", activity));

        // The back button starts hidden, and its listener below uses the same history-or-finish
        // rule as onBackPressed.
        backButton.setVisibility(View.GONE);
        titleBar.setVisibility(View.VISIBLE);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getWebViewHolder(JHWebActivity.this) != null &&
                        getWebViewHolder(JHWebActivity.this).getSdkWebView() != null &&
                        getWebViewHolder(JHWebActivity.this).getSdkWebView().canGoBack()) {
                    getWebViewHolder(JHWebActivity.this).getSdkWebView().goBack();
                } else {
                    finish();
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }


    public final void initWebView() {
        webViewHolder = new SdkWebViewHolder(activity, false);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webContainer.addView(webViewHolder.getHolderView(), lp);
        // JsInterface is registered under the name JHSdk before loadUrl so that the loaded page
        // already sees it; only its methods marked @JavascriptInterface can be called from script.
        webViewHolder.getSdkWebView().addJavascriptInterface(new JsInterface(), "JHSdk");
        webViewHolder.loadUrl(url);
    }


    public class JsInterface {

        public JsInterface() {
        }

        @JavascriptInterface
        public void showToast(final String msg) {
            // WebView calls this on its own background thread, so the tip is posted to the
            // main-looper handler before it touches the UI.
            getHandler(JHWebActivity.this).post(new Runnable() {
                @Override
                public void run() {
                    ViewUtils.sdkShowTips(JHWebActivity.this, msg);
                }
            });
        }

    }


    /**
     * These are the Intent extra keys a caller must use for the page address and the optional
     * title.
     */
    public static final String urlExtraKey = "url";
    public static final String titleExtraKey = "title";

}
