/*
 * Builds a web page panel: it inflates a layout holding a container, title bar, error layout,
 * loading indicator and action button, then creates an SdkWebView with its own chrome and page
 * clients and adds it to the container. The client callbacks switch the error layout, title bar
 * and web view visibility, and pass page events to an optional StatusCallback. Both constructors
 * call initViews before initWebView, because the web view is added to the container that initViews
 * looks up. isAllowedUrl checks a URL's host against an optional host list, and destroy detaches
 * and releases the web view.
 */
package com.brilerix.fxcenter.framework.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.loading.AVLoadingIndicatorView;
import com.brilerix.fxcenter.pack.StringDecoder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public class SdkWebViewHolder {
    public Context context;
    public SdkWebView webView;
    public View rootView;
    public SdkWebChromeClient chromeClient;
    public SdkWebViewClient webViewClient;
    public RelativeLayout webContainer;
    public RelativeLayout errorLayout;
    public AVLoadingIndicatorView loadingIndicator;
    public BackGameCallback backGameCallback;
    public Button actionButton;
    public TextView titleText;
    public RelativeLayout titleBar;
    public StatusCallback statusCallback;
    /**
     * Entries may be bare hosts, host:port/path forms or full URLs, and a leading dot is ignored.
     * When the list is null or empty, isAllowedUrl skips the host check.
     */
    public ArrayList<String> allowHosts;
    /**
     * initViews reads this to tint the container, so it must be set before initViews runs.
     */
    public boolean customBackground = false;

    public void setAllowHosts(ArrayList<String> hosts) {
        allowHosts = hosts;
    }

    // Without a host list or without a url everything is allowed.
    public final boolean isAllowedUrl(String url) {
        try {
            if (null != allowHosts && !allowHosts.isEmpty()
                    && !TextUtils.isEmpty(url)) {
                // When a host list is set, a URL with no host, such as a relative path, fails the
                // check.
                String urlHost = Uri.parse(url).getHost();
                if (TextUtils.isEmpty(urlHost)) {
                    return false;
                }
                // Lowercased with Locale.ROOT so the device locale cannot change the comparison.
                // matchesHost lowercases the entries the same way.
                urlHost = urlHost.toLowerCase(Locale.ROOT);
                Iterator<String> iterator = allowHosts.iterator();
                String host;
                // Walks the list until one entry matches; running out of entries means no match.
                do {
                    if (!iterator.hasNext()) {
                        return false;
                    }

                    host = (String) iterator.next();
                } while (!matchesHost(urlHost, host));

                return true;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reduces one entry to a bare lowercase host, then matches the URL host exactly or as a
     * subdomain. Example: entry "Example.com:8080/path" becomes "example.com", so
     * "api.example.com" matches through the "." suffix. "badexample.com" does not match, because
     * the dot is required.
     */
    private static boolean matchesHost(String urlHost, String entry) {
        if (TextUtils.isEmpty(entry)) {
            return false;
        }
        String allowed;
        // An entry with a scheme is parsed as a URI. Any other entry is cut at its first '/' and
        // then at its first ':' to drop the path and port.
        if (entry.contains("://")) {
            allowed = Uri.parse(entry).getHost();
        } else {
            allowed = entry;
            int end = allowed.indexOf('/');
            if (end >= 0) {
                allowed = allowed.substring(0, end);
            }
            end = allowed.indexOf(':');
            if (end >= 0) {
                allowed = allowed.substring(0, end);
            }
        }
        if (TextUtils.isEmpty(allowed)) {
            return false;
        }
        allowed = allowed.toLowerCase(Locale.ROOT);
        // A leading dot, as in ".example.com", is dropped, so the entry also matches the bare
        // domain itself.
        if (allowed.startsWith(".")) {
            allowed = allowed.substring(1);
        }
        return !allowed.isEmpty()
                && (urlHost.equals(allowed) || urlHost.endsWith("." + allowed));
    }

    /**
     * initViews must run first, because initWebView adds the new web view to the container found
     * there.
     */
    public SdkWebViewHolder(Context context) {
        this.context = context;
        initViews();
        initWebView();
    }

    /**
     * customBackground is assigned before initViews, because that method reads it.
     */
    public SdkWebViewHolder(Context context, boolean customBackground) {
        this.context = context;
        this.customBackground = customBackground;
        initViews();
        initWebView();
    }

    /**
     * Removes the web view from its container before destroying it, then clears the field, so a
     * second call does nothing.
     */
    public void destroy() {
        if (webView != null) {
            webContainer.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    public View getHolderView() {
        return rootView;
    }

    public SdkWebView getSdkWebView() {
        return webView;
    }

    /**
     * Forwards activity results to the chrome client, if one was created.
     */
    public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (chromeClient != null) {
            chromeClient.handleOnActivityResult(requestCode, resultCode, data);
        }
    }

    public void loadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
            // From Lollipop on, third-party cookies are enabled for this web view alone; older
            // versions only have the global accept-cookie switch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            } else {
                CookieManager.getInstance().setAcceptCookie(true);
            }
        }
    }

    /**
     * Passes a null title, so the button gets the default back-to-game label.
     */
    public void setBackGameCallback(BackGameCallback callback) {
        setBackGameCallback(callback, null);
    }

    public void setStatusCallback(StatusCallback callback) {
        this.statusCallback = callback;
    }

    /**
     * Finds each view by resource name through ResUtil, so the inflated layout must contain these
     * ids. The panel starts with the loading indicator shown and the title bar and error layout
     * hidden.
     */
    public final void initViews() {
        rootView = LayoutInflater.from(context).inflate(ResUtil.getLayoutID("jh_web_holder", context), null);
        webContainer = rootView.findViewById(ResUtil.getID("jh_holder_web", context));
        errorLayout = rootView.findViewById(ResUtil.getID("jh_holder_error", context));
        loadingIndicator = rootView.findViewById(ResUtil.getID("jh_holder_loading", context));
        titleBar = rootView.findViewById(ResUtil.getID("jh_holder_title_bar", context));
        actionButton = rootView.findViewById(ResUtil.getID("jh_holder_action", context));
        titleText = rootView.findViewById(ResUtil.getID("jh_holder_title", context));
        if (customBackground) {
            webContainer.setBackgroundColor(Color.parseColor("#F5F5F5"));
        }

        titleBar.setVisibility(View.GONE);
        loadingIndicator.show();
        errorLayout.setVisibility(View.GONE);
        webContainer.setVisibility(View.VISIBLE);

        // The default action reloads the page and restores the normal view. setBackGameCallback
        // replaces this listener.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After destroy the web view is null, so a click then does nothing.
                if (webView != null) {
                    webView.reload();
                    webContainer.setVisibility(View.VISIBLE);
                    titleBar.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    public final void initWebView() {
        webView = new SdkWebView(context);
        chromeClient = new SdkWebChromeClient(context, new SdkWebChromeClient.ChromeCallBack() {
            @Override
            public void onLoading(WebView view, int newProgress) {
                // Hides the error layout once progress reaches 100, in addition to onPageFinished
                // hiding it.
                if(newProgress == 100) {
                    errorLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
            }

            @Override
            public void onRequestFocus(WebView view) {
                if(statusCallback != null) {
                    statusCallback.onRequestFocus();
                }
            }

            @Override
            public void onReceiveIcon(WebView view, Bitmap icon) {

            }
        });
        webViewClient = new SdkWebViewClient(context, new SdkWebViewClient.WebViewCallback() {
            @Override
            public void onPageStarted(WebView view, String url) {
                if(statusCallback != null) {
                    statusCallback.onPageStartLoad();
                }
                // The error layout is shown while a page loads and hidden again by onPageFinished
                // or by progress reaching 100.
                errorLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if(statusCallback != null) {
                    statusCallback.onPageFinish();
                }
                errorLayout.setVisibility(View.GONE);
            }

            @Override
            public void shouldOverrideUrlLoading(WebView view, String url) {
                // Each intercepted navigation shows the web view and hides the title bar, undoing
                // what onReceivedError sets.
                view.setVisibility(View.VISIBLE);
                titleBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, String description, String failingUrl) {
                // If the failing URL contains any of three decoded fragments, the web view is
                // hidden and the title bar is shown, so its action button can be reached. Other
                // failures change nothing here.
                if(failingUrl.contains(StringDecoder.decode(new byte[]{0xb,0x26,0x5,0x16,0x64,0x45,0x53,0x22}, new byte[]{0x41,0x4e,0x76,0x6f,0x5,0x23,0x34,0x51})) || failingUrl.contains(StringDecoder.decode(new byte[]{0x7b,0x5f,0x51,0x1f,0x2,0x13,0xa}, new byte[]{0x3b,0xa,0x7,0x66,0x66,0x56,0x5})) || failingUrl.contains(StringDecoder.decode(new byte[]{0x6c,0x60,0x7a,0x29,0x2a,0x5,0xd,0x8,0x26}, new byte[]{0x38,0x4,0xb,0x4e,0x4f,0x68,0x4b,0x68,0x50}))) {
                    titleBar.setVisibility(View.VISIBLE);
                    view.setVisibility(View.GONE);
                }
            }
        });
        // Both clients are attached before the web view is added to the container.
        webView.setSdkWebChromeClient(chromeClient);
        webView.setSdkWebViewClient(webViewClient);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webContainer.addView(webView, layoutParams);
    }


    public void setBackGameCallback(BackGameCallback callback, String title) {
        this.backGameCallback = callback;
        // Restyles the title bar with a white background and dark title text.
        titleBar.setBackgroundColor(Color.parseColor("#FFFFFF"));
        titleText.setTextColor(Color.parseColor("#333333"));
        if (TextUtils.isEmpty(title)) {
            actionButton.setText(ResUtil.getStringID("jh_back_game", context));
        } else {
            actionButton.setText(title);
        }
        // Replaces the reload listener set in initViews, so after this call the button only
        // invokes the callback.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backGameCallback.onBack();
            }
        });
    }

    public interface BackGameCallback {
        void onBack();
    }

    /**
     * Optional listener: every call site checks it for null, so it may be left unset.
     */
    public interface StatusCallback {
        void onPageStartLoad();
        void onPageFinish();
        void onRequestFocus();
    }


}
