/*
 * Shows a dialog that can't be cancelled and hosts a web page in an SdkWebViewHolder, which the
 * page can close or whose title bar it can hide through a JavaScript bridge. onCreateView inflates
 * the layout and finds its views. setUiBeforeShow then builds the web view, wires up closing and,
 * if asked, switches to full screen. The close button and the bridge both end in dismiss, which
 * clears queued main-thread work and destroys the web view, while the dismiss listener reports to
 * the finish callback. Activity results arrive as bus events and are passed to the web view while
 * it exists.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.dialog.BaseDialog;
import com.brilerix.fxcenter.framework.webview.SdkWebViewHolder;
import com.brilerix.fxcenter.framework.xbus.Bus;
import com.brilerix.fxcenter.framework.xbus.annotation.BusReceiver;

public class BaseDialog2 extends BaseDialog<BaseDialog2> {
    public String url;
    public RelativeLayout rootLayout;
    public RelativeLayout webContainer;
    public RelativeLayout closeButton;
    public RelativeLayout titleLayout;
    public Activity activity;
    public SdkWebViewHolder webViewHolder;
    /**
     * Bound to the main looper so bridge calls, which arrive off the UI thread, can reach views;
     * dismiss drops anything still queued on it.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean initialized = false;
    public boolean fullScreen;

    /**
     * Invoked from the dismiss listener installed in setUiBeforeShow; a null listener is skipped.
     */
    public DialogFinishListener finishListener;

    public interface DialogFinishListener {
        void onFinish();
    }

    public BaseDialog2(Activity activity, String url, boolean fullScreen, DialogFinishListener finishListener) {
        super(activity, false);
        this.url = url;
        this.activity = activity;
        this.finishListener = finishListener;
        this.fullScreen = fullScreen;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mainHandler != null) {
            // Clearing queued runnables keeps a pending closePay or hideTitle from running against
            // a dialog that is already gone.
            mainHandler.removeCallbacksAndMessages(null);
        }

        if (webViewHolder != null) {
            webViewHolder.destroy();
            // Nulling the holder makes a second dismiss, such as a close tap followed by a queued
            // closePay, skip the destroy, and makes handleNoticeActivityResult ignore later
            // results.
            webViewHolder = null;
        }
    }

    /**
     * Looks up the platform status_bar_height dimension by name and returns 0 when the resource is
     * absent or the lookup throws, so callers always get a pixel value.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    @Override
    public View onCreateView() {
        // The layout and view IDs are resolved by name through ResUtil against the activity. The
        // views found here must exist, since setUiBeforeShow and the bridge use them without null
        // checks.
        View view = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutID("jh_dialog_pay", activity), null);
        rootLayout = (RelativeLayout) view.findViewById(ResUtil.getID("jh_pay_root", activity));
        webContainer = (RelativeLayout) view.findViewById(ResUtil.getID("jh_pay_web_container", activity));
        titleLayout = (RelativeLayout) view.findViewById(ResUtil.getID("jh_pay_title_layout", activity));
        closeButton = (RelativeLayout) view.findViewById(ResUtil.getID("jh_pay_close", activity));
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        // The web view is built first, then outside touches and the back key are disabled, so the
        // dialog closes through the close button, the page's closePay call or a direct dismiss.
        initWebView();
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Full screen lets the window draw behind the system bars and hides navigation, then
        // stretches the transparent root to fill the window; below API 12 only the root layout
        // changes.
        if (fullScreen) {


            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
                View v = getWindow().getDecorView();
                v.setSystemUiVisibility(View.GONE);
            } else if (Build.VERSION.SDK_INT >= 19) {
                //for new api versions.
                View decorView = getWindow().getDecorView();
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                if (Build.VERSION.SDK_INT >= 21) {
                    getWindow().setStatusBarColor(Color.TRANSPARENT);
                    getWindow().setNavigationBarColor(Color.TRANSPARENT);
                }
                // The layout flags keep content sized as if the bars were hidden, while
                // HIDE_NAVIGATION with IMMERSIVE keeps the navigation bar hidden until the user
                // swipes in from the edge.
                int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE;
                decorView.setSystemUiVisibility(uiOptions);
                // Translucent navigation bar
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            rootLayout.setBackgroundColor(Color.TRANSPARENT);
            rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

    }

    /**
     * The holder fills webContainer. The bridge is registered under the name JHSdk before loadUrl
     * so the page can call it from its first load. Calling this twice would add a second web view
     * to the container.
     */
    public final void initWebView() {
        webViewHolder = new SdkWebViewHolder(activity, false);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webContainer.addView(webViewHolder.getHolderView(), lp);
        webViewHolder.getSdkWebView().addJavascriptInterface(new PayJsInterface(), "JHSdk");
        webViewHolder.loadUrl(url);
    }

    /**
     * Runs on the main thread and forwards the request code, result code and data to the web view;
     * it does nothing once dismiss has released the holder.
     */
    @BusReceiver(mode = Bus.EventMode.Main)
    public void handleNoticeActivityResult(ActivityResultEvent event) {
        if (webViewHolder != null) {
            webViewHolder.handleOnActivityResult(event.getRequestCode(), event.getResultCode(), event.getData());
        }
    }


    // Bridge called from the page's JavaScript
    public class PayJsInterface {
        public PayJsInterface() {}

        /**
         * WebView calls bridge methods on a background thread, so each method here only posts its
         * work to mainHandler rather than touching views directly.
         */
        @JavascriptInterface
        public void closePay() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        }

        @JavascriptInterface
        public void hideTitle() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    titleLayout.setVisibility(View.GONE);
                }
            });
        }
    }
}
