/*
 * Shows a web page inside a dialog that takes part of the screen, hosted by an SdkWebViewHolder. A
 * JavaScript bridge named JHSdk lets the page close the dialog and hide or show its title bar. The
 * constructor registers the dialog on the event bus so activity results reach the web holder.
 * dismiss undoes this: it clears pending handler tasks, destroys the holder and unregisters.
 * setUiBeforeShow relies on the views that onCreateView looked up, because it adds the web view
 * into webContainer and wires closeButton.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.dialog.BaseDialog;
import com.brilerix.fxcenter.framework.webview.SdkWebViewHolder;
import com.brilerix.fxcenter.framework.xbus.Bus;
import com.brilerix.fxcenter.framework.xbus.annotation.BusReceiver;

public class WebGameDialog extends BaseDialog<WebGameDialog> {

    public RelativeLayout titleLayout;
    public TextView titleText;
    public RelativeLayout closeButton;
    public RelativeLayout webContainer;
    public Activity activity;
    public SdkWebViewHolder webHolder;
    public String url;
    public String title;

    /**
     * Bound to the main looper because JavascriptInterface methods are called off the UI thread,
     * and views may only be touched on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public WebGameDialog(Activity activity, String title, String url) {
        super(activity, false);
        this.url = url;
        this.activity = activity;
        this.title = title;
        // The registration lasts until dismiss, which is the only place it is removed.
        Bus.getDefault().register(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Drops bridge tasks still queued so that none of them runs after the holder is destroyed.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (webHolder != null) {
            webHolder.destroy();
            // Nulling the holder makes later activity-result events do nothing.
            webHolder = null;
        }
        Bus.getDefault().unregister(this);
    }

    @BusReceiver(mode = Bus.EventMode.Main)
    public void handleNoticeActivityResult(ActivityResultEvent e) {
        // The holder is null before setupWebView runs and after dismiss, and in both cases the
        // event is dropped.
        if (webHolder != null) {
            webHolder.handleOnActivityResult(e.getRequestCode(), e.getResultCode(), e.getData());
        }
    }

    @Override
    public View onCreateView() {
        // The layout and each view id are looked up by resource name through ResUtil against the
        // activity.
        View rootView = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutID("jh_dialog_web_game", activity), null);

        titleLayout = (RelativeLayout) rootView.findViewById(ResUtil.getID("jh_web_title_layout", activity));
        titleText = (TextView) rootView.findViewById(ResUtil.getID("jh_web_title", activity));
        closeButton = (RelativeLayout) rootView.findViewById(ResUtil.getID("jh_web_close_layout", activity));
        webContainer = (RelativeLayout) rootView.findViewById(ResUtil.getID("jh_web_container", activity));

        return rootView;
    }

    @Override
    public void setUiBeforeShow() {
        // 控制弹窗大小
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        Point point = new Point();
        display.getSize(point);
        // 横屏
        if (Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.width = (int) (point.x * 0.55);
            lp.gravity = Gravity.LEFT;
        } else { // 竖屏
            lp.height = (int) (point.y * 0.55);
            lp.gravity = Gravity.BOTTOM;
        }
        lp.dimAmount = 0.50f;
        getWindow().setAttributes(lp);

        // Creates a new web holder and loads the URL on each call.
        setupWebView();

        setCanceledOnTouchOutside(true);
        setCancelable(true);

        // 关闭按钮
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // An empty title leaves the layout's own text in place.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    public final void setupWebView() {
        webHolder = new SdkWebViewHolder(activity, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        webContainer.addView(webHolder.getHolderView(), params);
        // The bridge is added before loadUrl so the first loaded page can already reach JHSdk.
        webHolder.getSdkWebView().addJavascriptInterface(new JsBridge(), "JHSdk");

        webHolder.setBackGameCallback(new SdkWebViewHolder.BackGameCallback() {
            @Override
            public void onBack() {
                dismiss();
            }
        });
        webHolder.loadUrl(url);
    }

    /**
     * Each method only posts its work to mainHandler, so the view changes happen later on the UI
     * thread.
     */
    public class JsBridge {
        public JsBridge() {
        }

        @JavascriptInterface
        public void close() {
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

        @JavascriptInterface
        public void showTitle(final String title) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // An empty title is ignored and the title bar's visibility stays as it was.
                    if (!TextUtils.isEmpty(title)) {
                        titleText.setText(title);
                        titleLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }
}
