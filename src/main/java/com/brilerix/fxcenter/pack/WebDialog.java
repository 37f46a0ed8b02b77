/*
 * Shows a web page from a URL inside a dialog with an optional title bar, back and close buttons.
 * The page's JavaScript can call JsBridge, exposed under the name "JHSdk", to change
 * cancelability, show or hide the title, close the dialog, post an exit event or open a link
 * externally. The constructor registers the dialog on the event bus so activity results reach the
 * web holder, and dismiss unregisters it, clears queued handler work and destroys the web holder.
 * setUiBeforeShow relies on the views found in onCreateView and creates the web view.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.common.ToastUtil;
import com.brilerix.fxcenter.framework.view.dialog.BaseDialog;
import com.brilerix.fxcenter.framework.webview.SdkWebViewHolder;
import com.brilerix.fxcenter.framework.xbus.Bus;
import com.brilerix.fxcenter.framework.xbus.annotation.BusReceiver;

import java.util.List;

public class WebDialog extends BaseDialog<WebDialog> {
    public Activity activity;
    public boolean hideTitleBar = false;
    public boolean cancelable = true;
    public String url;
    public Handler handler;

    public FinishListener finishListener;

    public RelativeLayout titleLayout;
    public RelativeLayout webContainer;
    public ImageButton backButton;
    public TextView titleView;
    public ImageButton closeButton;
    public SdkWebViewHolder webHolder;

    public SdkWebViewHolder.BackGameCallback backGameCallback = null;
    public String backGameParam = null;

    /**
     * Shows the title bar and leaves the dialog cancelable.
     */
    public WebDialog(Activity activity, String url, FinishListener listener) {
        this(activity, false, url, listener);
    }

    public WebDialog(Activity activity, boolean hideTitleBar, String url, FinishListener listener) {
        super(activity, false);
        handler = new Handler(Looper.getMainLooper());
        this.url = url;
        this.activity = activity;
        this.hideTitleBar = hideTitleBar;
        this.finishListener = listener;
        Bus.getDefault().register(this);
    }

    /**
     * This form keeps the title bar shown but lets the caller set whether the back key cancels.
     */
    public WebDialog(Activity activity, String url, boolean cancelable, FinishListener listener) {
        super(activity, false);
        handler = new Handler(Looper.getMainLooper());
        this.url = url;
        this.activity = activity;
        this.cancelable = cancelable;
        this.finishListener = listener;
        Bus.getDefault().register(this);
    }

    @Override
    public void dismiss() {
        // Pending runnables are removed after the dismiss, so bridge calls already queued but not
        // yet run are dropped; nulling webHolder makes the back button and activity-result handler
        // skip it afterward.
        super.dismiss();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (webHolder != null) {
            webHolder.destroy();
            webHolder = null;
        }
        Bus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread and forwards the activity result to the web holder, which lets the
     * page receive results of activities it started.
     */
    @BusReceiver(mode = Bus.EventMode.Main)
    public void handleNoticeActivityResult(ActivityResultEvent event) {
        if (webHolder != null) {
            webHolder.handleOnActivityResult(event.getRequestCode(), event.getResultCode(), event.getData());
        }
    }

    @Override
    public View onCreateView() {
        // The layout is inflated with the dialog's context, while the resource ids are resolved
        // with the activity.
        View view = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutID("jh_dialog_web", activity), null);
        titleLayout = (RelativeLayout) view.findViewById(ResUtil.getID("jh_web_title_layout", activity));
        backButton = (ImageButton) view.findViewById(ResUtil.getID("jh_web_back", activity));
        titleView = (TextView) view.findViewById(ResUtil.getID("jh_web_title", activity));
        closeButton = (ImageButton) view.findViewById(ResUtil.getID("jh_web_close", activity));
        webContainer = (RelativeLayout) view.findViewById(ResUtil.getID("jh_web_container", activity));
        return view;
    }

    /**
     * Creates the web view first, which needs webContainer from onCreateView; outside touches
     * never cancel, while the back key follows the cancelable flag.
     */
    @Override
    public void setUiBeforeShow() {
        initWebView();
        setCanceledOnTouchOutside(false);
        setCancelable(cancelable);

        if (hideTitleBar) {
            // Hiding is posted, so it happens on a later turn of the main looper rather than right
            // away.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    titleLayout.setVisibility(View.GONE);
                }
            });
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps back in the page history when there is one, and closes the dialog only
                // when there is no page to return to.
                if (webHolder == null || webHolder.getSdkWebView() == null || !webHolder.getSdkWebView().canGoBack()) {
                    dismiss();
                } else {
                    webHolder.getSdkWebView().goBack();
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Runs for every kind of dismissal, whether it comes from the buttons, the back
                // key or the bridge.
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }
        });
    }

    /**
     * Must be called before the dialog is shown, because initWebView reads these fields only once,
     * when it builds the holder.
     */
    public void setWebBackGameCallback(SdkWebViewHolder.BackGameCallback cb, String params) {
        backGameCallback = cb;
        backGameParam = params;
    }

    public final void initWebView() {
        webHolder = new SdkWebViewHolder(activity, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webContainer.addView(webHolder.getHolderView(), params);
        webHolder.getSdkWebView().addJavascriptInterface(new JsBridge(), "JHSdk");
        // Without a custom callback, going back to the game from the page simply dismisses the
        // dialog.
        if (backGameCallback != null) {
            webHolder.setBackGameCallback(backGameCallback, backGameParam);
        } else {
            webHolder.setBackGameCallback(new SdkWebViewHolder.BackGameCallback() {
                @Override
                public void onBack() {
                    dismiss();
                }
            });
        }

        webHolder.loadUrl(url);
    }

    /**
     * Returns true when at least one activity can handle the intent, and false when either
     * argument is null.
     */
    public final boolean canResolveIntent(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        List list =
                context.getPackageManager().queryIntentActivities(intent, 0);
        return list.size() > 0;
    }

    public static Handler getHandler(WebDialog webDialog) {
        return webDialog.handler;
    }

    public static TextView getTitleView(WebDialog webDialog) {
        return webDialog.titleView;
    }

    public static RelativeLayout getTitleLayout(WebDialog webDialog) {
        return webDialog.titleLayout;
    }

    public static SdkWebViewHolder getWebHolder(WebDialog webDialog) {
        return webDialog.webHolder;
    }

    public static FinishListener getFinishListener(WebDialog webDialog) {
        return webDialog.finishListener;
    }

    /**
     * This method and getActivityContext both return the dialog's own context.
     */
    public static Context getToastContext(WebDialog webDialog) {
        return webDialog.mContext;
    }

    public static Context getActivityContext(WebDialog webDialog) {
        return webDialog.mContext;
    }

    public class JsBridge {
        @JavascriptInterface
        public void setCancelable(final boolean canCancelable) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    WebDialog.this.setCancelable(canCancelable);
                }
            });
        }

        @JavascriptInterface
        public void exitGame() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Posts an empty result whose ret is RET_NONE; the dialog itself stays open.
                    Bus.getDefault().post(ExitResult.createEmpty());
                }
            });
        }

        @JavascriptInterface
        public void close() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        }

        @JavascriptInterface
        public void showTitle(final String title) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The bar is shown even if hideTitleBar was set, and a null or empty title
                    // keeps the text already shown.
                    getTitleLayout(WebDialog.this).setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(title)) {
                        getTitleView(WebDialog.this).setText(title);
                    }
                }
            });
        }

        @JavascriptInterface
        public void hideTitle() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    getTitleLayout(WebDialog.this).setVisibility(View.GONE);
                }
            });
        }

        @JavascriptInterface
        public void kefuUrl(final String url) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Opens the URL with the VIEW action; if starting it throws, for example
                        // when no app can handle it, a short toast is shown instead.
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        getActivityContext(WebDialog.this).startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showShort(getToastContext(WebDialog.this), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });

        }
    }

    /**
     * Called from the dismiss listener each time the dialog closes.
     */
    public interface FinishListener {
        void onFinish();
    }
}
