/*
 * Hosts web pages in a WebView that draws its own thin progress bar, shows a tap-to-retry error
 * panel when a main-frame load fails, and hands certain scheme URLs to external apps through
 * ACTION_VIEW intents. Loading goes through loadUrlWithDelay, which stores url and posts message 0
 * to the main-thread handler; the handler then loads the page or shows the offline panel, and it
 * also handles error and close messages posted by the clients and by JsBridge. Page events go to
 * an optional PageListener. Closing dismisses the public dialog field and finishes the activity
 * from setActivity, so both should be set before a close can happen.
 */
package com.fenterex.lib.views.weidgets;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.ad.dmp.ActionLogImp;
import com.fenterex.lib.core.GameCore;
import com.fenterex.AppUtil;
import com.fenterex.DensityUtil;
import com.fenterex.HostRotator;
import com.fenterex.IntentLauncher;
import com.fenterex.LocalStore;
import com.fenterex.NetworkUtil;
import com.fenterex.ResourceUtil2;
import com.fenterex.ResponseValidator;
import com.fenterex.SdkGlobals;
import com.fenterex.WebPageBridge;

import org.json.JSONObject;

import java.util.Arrays;

public class ProgressWebView extends WebView {

    private ProgressBar progressBar;
    /**
     * Last URL passed to loadUrlWithDelay; message 0 reloads it, which is how the error panel's
     * retry works.
     */
    public String url;
    private Context context;
    private FrameLayout errorContainer;
    private TextView errorText;
    /**
     * Dismissed by dismissAndFinish when the handler processes a close message; may stay null.
     */
    public Dialog dialog;
    private Activity activity;
    /**
     * Set when a resource URL matches the payment scheme prefix; while true, handler message -1
     * does not show the error panel. loadUrlWithDelay resets it.
     */
    private boolean redirectedToPay = false;
    /**
     * One-shot flag: the next doUpdateVisitedHistory clears back history and resets it to false.
     */
    private boolean needClearHistory = false;
    /**
     * Label passed to ActionLogImp.logPurchase when a pay callback reports code 0;
     * shouldOverrideUrlLoading replaces this default when it hands off a scheme URL.
     */
    private String payChannel = "qianbao";
    private PageListener visibilityListener;
    /**
     * Written by onPageStarted on the UI thread and read by isTrustedPage from bridge calls on
     * another thread, hence volatile.
     */
    private volatile String pageUrl;

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Built once here and attached as a child only when a load fails; whether it has a parent
        // is how the handler tells if it is showing.
        errorContainer = new FrameLayout(context);
        errorContainer.setLayoutParams(new ViewGroup.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        LinearLayout errorBox = new LinearLayout(getContext());
        // 设置背景方式
        errorBox.setBackgroundResource(ResourceUtil2.getResId(getContext(), "drawable", "ls_bg_common_white"));

        errorBox.setOrientation(LinearLayout.VERTICAL);
        errorBox.setGravity(Gravity.CENTER);
        errorBox.setMinimumHeight(DensityUtil.dpToPx(getContext(), 180));
        // Tapping the panel detaches it and posts message 0, which reloads url, or attaches the
        // panel again if still offline.
        errorBox.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (errorContainer.getParent() != null) {
                    ((ViewGroup) errorContainer.getParent())
                            .removeView(errorContainer);
                }
                handler.sendEmptyMessage(0);
            }
        });
        errorContainer.addView(
                errorBox,
                new FrameLayout.LayoutParams(DensityUtil.dpToPx(getContext(), 280), FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        errorText = new TextView(context);
        errorText.setGravity(Gravity.CENTER);
        errorText.setTextColor(ResourceUtil2.getColor(getContext(),
                "ls_text_gray"));
        float padding = DensityUtil.dpToPx(getContext(), 6);
        // Shadow radius equals the 6dp padding, and both offsets are half of it.
        errorText.setShadowLayer(padding, padding / 2, padding / 2, Color.WHITE);
        errorBox.addView(errorText);

        TextView tip = new TextView(getContext());
        tip.setText(ResourceUtil2.getString(getContext(), "ls_click_retry"));
        tip.setIncludeFontPadding(false);
        tip.setTextColor(ResourceUtil2.getColor(getContext(),
                "ls_theme_color_1"));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = DensityUtil.dpToPx(getContext(), 28);
        errorBox.addView(tip, lp);

        // 滚动条样式
        Drawable drawable = ResourceUtil2.getDrawable(context,
                "ls_update_progressbar");
        progressBar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleHorizontal);
        progressBar.setProgressDrawable(drawable);

        // WebView is an AbsoluteLayout, so the bar is placed at x 0, y 2dp, and its height is then
        // overridden to 3dp. onScrollChanged later sets y to the scroll offset, dropping the 2dp.
        AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(
                AbsoluteLayout.LayoutParams.MATCH_PARENT,
                AbsoluteLayout.LayoutParams.MATCH_PARENT, 0,
                DensityUtil.dpToPx(context, 2));
        layoutParams.height = DensityUtil.dpToPx(context, 3);
        progressBar.setLayoutParams(layoutParams);

        addView(progressBar);
        setWebViewClient(new PageWebViewClient());
        setWebChromeClient(new ProgressChromeClient());
        // 设置背景色
        setBackgroundColor(0);

        WebSettings webSettings = getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setAllowContentAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowFileAccess(true);
        // 1024 * 1024 * 16 = 16,777,216 bytes of app cache, kept under the application cache
        // directory.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 16);
        webSettings.setAppCachePath(context.getApplicationContext().getCacheDir().getAbsolutePath());
        webSettings.setAppCacheEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setDownloadListener(new DownloadHandler());
        // setAllowFileAccessFromFileURLs exists only from API 16, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(true);
        }
        setFadingEdgeLength(0);
        // Exposes JsBridge to page script as the SdkWeb object; destroy removes it along with the
        // mengyou bridge added by loadUrlWithDelay.
        addJavascriptInterface(new JsBridge(getContext()), "SdkWeb");
    }


    @Override
    public void destroy() {
        // Pending handler messages are dropped before super.destroy so a delayed message 0 cannot
        // call loadUrl on a destroyed view.
        stopLoading();
        this.removeJavascriptInterface("SdkWeb");
        this.removeJavascriptInterface("mengyou");
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.destroy();
    }

    private boolean isTrustedPage() {
        // Uri.getHost may return null; contains(null) is then false, as it is before any
        // onPageStarted.
        String host = pageUrl == null ? null : Uri.parse(pageUrl).getHost();
        // Exact host match against the four HostRotator hosts, so a subdomain gives false. This
        // check gates updateInfo and gettoken.
        return Arrays.asList(HostRotator.HOST_A, HostRotator.HOST_B, HostRotator.HOST_C, HostRotator.HOST_D).contains(host);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setNeedClearHistory(boolean needClearHistory) {
        this.needClearHistory = needClearHistory;
    }

    public void setViewVisibilty(PageListener listener) {
        this.visibilityListener = listener;
    }

    /**
     * Events: onPayRedirect comes from onLoadResource; onLoadSuccess and onPageFinished2 come from
     * onPageFinished; onTitleReceived comes from the chrome client; onCloseRequested comes from
     * close messages and the mengyou bridge.
     */
    public interface PageListener {

        void onPayRedirect();

        void onPageFinished2();

        void onLoadSuccess();

        void onTitleReceived(String title);

        void onCloseRequested();
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        LayoutParams lp = (LayoutParams) progressBar
                .getLayoutParams();
        // Moving the bar by the scroll offset keeps it pinned to the visible top edge while
        // content scrolls.
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public final class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar hides; any lower value shows it again, so a new load after completion
            // brings it back.
            if (newProgress == 100) {
                progressBar.setVisibility(GONE);
            } else {
                if (progressBar.getVisibility() == GONE)
                    progressBar.setVisibility(VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }


        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (visibilityListener != null) {
                visibilityListener.onTitleReceived(title);
            }
            super.onReceivedTitle(view, title);
        }


    }

    final class DownloadHandler implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            // Downloads are not fetched in the WebView; the URL goes to whatever app resolves
            // ACTION_VIEW.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            getContext().startActivity(intent);

        }

    }

    final class PageWebViewClient extends WebViewClient {
        public PageWebViewClient() {
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url,
                                           boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            // Clearing after super runs on the first history update after
            // setNeedClearHistory(true), so back navigation cannot return to earlier pages.
            if (needClearHistory) {
                needClearHistory = false;
                clearHistory();
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            // Matches any resource URL, not only navigations; redirectedToPay is set first so a
            // later load error does not cover the page with the error panel.
            if (url.startsWith("alipays")) {
                redirectedToPay = true;
                if (visibilityListener != null) {
                    visibilityListener.onPayRedirect();
                }

                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    context.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(view.getContext(),
                            "跳转失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                super.onLoadResource(view, url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // With no back history, the listener gets onLoadSuccess. With history, a URL
            // containing none of the four hosts gets onPageFinished2 and one containing any host
            // gets onLoadSuccess; for example, a second page on HOST_A gives onLoadSuccess. This
            // test is a substring check, unlike isTrustedPage's exact host match.
            if (!canGoBack()) {
                if (visibilityListener != null) {
                    visibilityListener.onLoadSuccess();
                }
            } else {
                try {
                    if (visibilityListener != null && !url.contains(HostRotator.HOST_A) && !url.contains(HostRotator.HOST_B) && !url.contains(HostRotator.HOST_C) && !url.contains(HostRotator.HOST_D)) {
                        visibilityListener.onPageFinished2();
                    } else if (visibilityListener != null) {
                        visibilityListener.onLoadSuccess();
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Recorded before the page loads so isTrustedPage reflects the page now being shown to
            // bridge calls.
            pageUrl = url;
            super.onPageStarted(view, url, favicon);
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {

            super.onReceivedError(view, errorCode, description, failingUrl);
            // Acted on only below API 23, so on newer versions just the request-based overload
            // posts an error message.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M)
                handler.obtainMessage(-1, errorCode, 0, description)
                        .sendToTarget();
        }

        @TargetApi(android.os.Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {

            super.onReceivedError(view, request, error);
            // Only main-frame failures post message -1, with the error code in arg1 and the
            // description in obj; failing subresources leave the page in place.
            if (request.isForMainFrame())
                handler.obtainMessage(-1, error.getErrorCode(), 0,
                        error.getDescription().toString()).sendToTarget();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Both prefixes are opened externally and consumed by returning true, even when no app
            // handles them; in that case a short toast is shown. The prefix also picks the
            // payChannel label used by paycallback.
            if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
                if (url.startsWith("weixin")) {
                    payChannel = "weixin";
                } else if (url.startsWith("alipays")) {
                    payChannel = "zhifubao";
                }
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    context.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(view.getContext(),
                            "跳转失败", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

    }

    /**
     * Bound to the main looper, so client callbacks and bridge-thread calls can post here and have
     * view work run on the UI thread. The what values are 0 for load or retry, -1 for a load
     * error, 2 for the message dialog, and 3 or 4 for close.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 错误重新刷新
                case 0:
                    setOnTouchListener(null);
                    // After dismissAndFinish there is no break, so the network check below still
                    // runs.
                    if (TextUtils.isEmpty(url)) {
                        Toast.makeText(context, "主人，网址是空的，即将为您关闭..", Toast.LENGTH_SHORT).show();
                        dismissAndFinish(dialog);
                    }
                    if (NetworkUtil.isNetworkAvailable(context)) {
                        loadUrl(url);
                    } else {
                        // Offline with the panel not attached: fills the tips string with a fixed
                        // code and message, blanks the page and attaches the panel.
                        if (errorContainer.getParent() == null) {
                            errorText.setText(getContext().getString(ResourceUtil2.getResId(getContext(),
                                    "string", "ls_web_error_tips"), "[" + -6 + "]\n\n" + "Cannot connect to the network"));
                            // Loading about:blank replaces the failed page behind the panel.
                            loadUrl("about:blank");
                            addView(errorContainer);
                        }
                    }
                    break;
                case -1:
                    setOnTouchListener(null);
                    // Once a payment-scheme resource was seen, load errors do not show the panel
                    // until loadUrlWithDelay clears the flag.
                    if (!redirectedToPay) {
                        if (errorContainer.getParent() == null) {
                            // The tips argument is "[code]", two newlines, then the description;
                            // for example, arg1 -2 with description "x" gives "[-2]\n\nx".
                            errorText.setText(getContext().getString(ResourceUtil2.getResId(getContext(),
                                    "string", "ls_web_error_tips"), "[" + msg.arg1 + "]\n\n" + (String) msg.obj));
                            loadUrl("about:blank");
                            addView(errorContainer);
                        }
                    }
                    break;
                case 2: {
                    String url = (String) msg.obj;
                    IntentLauncher.showMessageDialog(context, url);
                }
                break;
                // Cases 3 and 4 run the same close path: the listener is notified first, then the
                // dialog is dismissed and the activity finished.
                case 3:
                case 4:
                    if (visibilityListener != null) {
                        visibilityListener.onCloseRequested();
                    }
                    dismissAndFinish(dialog);
                    break;
            }
        }
    };

    /**
     * Methods run on the WebView's JavaScript thread, not the UI thread, so anything that touches
     * the view goes through handler messages. Version, game name and device id are cached per
     * bridge after the first non-empty lookup.
     */
    public final class JsBridge {
        private Context context;
        private String cachedVersion;
        private String cachedGameName;
        private String cachedDev;

        public JsBridge(Context ctx) {
            this.context = ctx;
        }

        @JavascriptInterface
        public final void paycallback(String result) {
            try {
                JSONObject response = new JSONObject(result);
                int code = response.optInt("code", -1);
                String msg = response.optString("msg", "");

                CoreData.getInstance().getListener().paySuccess(code, msg);

                if (code == 0) {
                    ActionLogImp.logPurchase(getContext(), payChannel);
                }
                handler.sendEmptyMessage(3);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public final void showWebDialog(String result) {
            try {
                JSONObject params = new JSONObject(result);
                int type = 2;
                String url = params.getString("url");
                handler.obtainMessage(type, url).sendToTarget();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public final void updateInfo(String account) {
            if (!isTrustedPage()) {
                return;
            }

            try {
                String login_name = LocalStore.getAccount(context);
                String passWord = "";
                String phone = "";

                JSONObject json = new JSONObject(account);
                String type = "";
                String uid = "";
                if(!json.isNull("type")){
                type = json.getString("type");
                }
                if(!json.isNull("pwd")){
                    passWord = json.getString("pwd");
                }
                if(!json.isNull("uid")){
                    uid = json.getString("uid");
                    if (!uid.equals("")) {
                        if(!json.isNull("phone")){
                            phone = json.getString("phone");
                        }
                        ResponseValidator.saveLoginInfo(context, uid, uid,passWord, phone);
                        login_name = uid;
                    }
                }
                if(!json.isNull("phone")){
                    login_name = json.getString("phone");

                    phone = json.getString("phone");
                    if (!login_name.equals("")) {
                        ResponseValidator.saveLoginInfo(context, uid, login_name,
                                passWord, phone);
                    }
                }
                LocalStore.savePassword(context, passWord);
                // Only type forgetpwd also saves the account and sets isPaymentOpen; changepwd and
                // any other type leave them untouched.
                if (!type.equals("changepwd")) {
                    if (type.equals("forgetpwd")) {
                        LocalStore.saveAccount(context, login_name);
                        SdkGlobals.isPaymentOpen = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public final void closecurrnetwindow(String value) {
            try {
                JSONObject params = new JSONObject(value);
                // A type of "1" posts 4 and any other value posts 3, and both end in the same
                // close path; a missing type throws and nothing is posted.
                boolean isClose = params.getString("type").equals("1");
                if (!isClose) {
                    handler.sendEmptyMessage(3);
                } else {
                    handler.sendEmptyMessage(4);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public final String getdev() {
            // Empty results are not cached, so a failed lookup is retried on the next call.
            if (TextUtils.isEmpty(cachedDev)) {
                cachedDev = AppUtil.getDeviceUniqueId(context);
            }
            return cachedDev;
        }

        @JavascriptInterface
        public final String gettoken() {
            // Returns an empty string rather than the token unless the current page host is one of
            // the four listed hosts.
            if (!isTrustedPage()) {
                return "";
            }
            return GameCore.getToken(context);
        }

        @JavascriptInterface
        public final String getrefer() {
            return SdkGlobals.resolveRefer(context);
        }

        @JavascriptInterface
        public final String getversion() {
            if (TextUtils.isEmpty(cachedVersion)) {
                cachedVersion = AppUtil.getVersionName(context);
            }
            return cachedVersion;
        }

        @JavascriptInterface
        public final String getgamename() {
            if (TextUtils.isEmpty(cachedGameName)) {
                cachedGameName = AppUtil.getGameName(context);
            }
            return cachedGameName;
        }
    }

    public void setWebViewLoadUrl(String url) {
        // Loads after 200 ms with the mengyou bridge attached.
        loadUrlWithDelay(url, 200, true);
    }

    public final void dismissAndFinish(Dialog dialog) {
        // Resets isLogoutPending, dismisses the given dialog if any, and finishes the activity
        // unless it is already finishing.
        SdkGlobals.isLogoutPending = false;
        if (dialog != null) {
            dialog.dismiss();
        }
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public final void loadUrlWithDelay(String url, int delay, boolean needJsbridge) {
        // Stores url for retries and clears redirectedToPay; the actual loadUrl runs later in
        // handler case 0, after the bridge has been added.
        this.url = url;
        redirectedToPay = false;
        if (needJsbridge) {
            // Of the three callbacks, only onClose acts: it notifies the listener but neither
            // dismisses the dialog nor finishes the activity.
            addJavascriptInterface(new WebPageBridge(this, new WebPageBridge.PageCallback() {
                @Override
                public void onLoadFailed(int errorCode) {
                }

                @Override
                public void onClose() {
                    if (visibilityListener != null) {
                        visibilityListener.onCloseRequested();
                    }

                }

                @Override
                public void onPageLoaded() {
                }

            }), "mengyou");
        }
        handler.sendEmptyMessageDelayed(0, delay);
    }
}
