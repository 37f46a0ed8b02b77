/*
 * Full-screen dialog that loads a URL into a progress web view, routes JavaScript and page
 * callbacks back to itself and scales in when shown. onCreate starts loading only if url is
 * non-empty, so url must be set before the dialog is created. Dismissing also hides the float
 * view, back first walks web history, and release() frees the web view.
 */
package com.fenterex;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebSettings;

import com.fenterex.lib.views.weidgets.ProgressWebView;

public final class WebViewDialog2 extends Dialog {
    String url;
    public ProgressWebView webView;
    /** 服务端下发的公告 / 订单弹窗（DialogManager 建的） */
    boolean shown;
    boolean isOrder;

    WebViewDialog2(Context context) {
        super(context, ResourceUtil2.getResourceId(context,"style", "LSNoTitleActivityDialog"));
    }

    /**
     * Returns null for a null context.
     */
    public static WebViewDialog2 create(Context context, String url) {
        if (context == null) {
            return null;
        }
        WebViewDialog2 dialog = new WebViewDialog2(context);
        dialog.setCancelable(true);
        dialog.url = url;
        // From API 21, Dialog.create() runs onCreate without showing the dialog.
        if (Build.VERSION.SDK_INT >= 21) {
            dialog.create();
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
        } else {
            // Show at zero size so the content view gets built, then dismiss right away
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(0, 0);
            }
            dialog.show();
            // contentView exists here only because show() ran onCreate; posting delays the dismiss
            // to a later turn of the UI thread.
            dialog.contentView.post(new DismissTask(dialog));
            if (window != null) {
                window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
        }
        return dialog;
    }


    void markAsOrder() {
        isOrder = true;
    }

    /** 同一弹窗再次下发时换成新地址 */
    void updateContent(String content) {
        url = content;
        // url stays current even when no web view exists, for example after release().
        if (webView != null) {
            webView.loadUrlWithDelay(content, 50, false);
        }
    }

    /** 停止并销毁网页 */
    public void release() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void dismiss() {
        // Runs on every dismissal, including the warm-up dismiss in create().
        super.dismiss();

        FloatWindowManager wm = FloatWindowManager.getInstance();
        wm.hideView();
    }

    @Override
    public void onBackPressed() {
        // Back steps through web history first; with none left, the dialog handles back, which
        // cancels it only if it is cancelable.
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
                return;
            }
        }
        super.onBackPressed();

    }

    View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = LayoutInflater.from(getContext()).inflate(ResourceUtil2.getResourceId(this.getContext(), "layout", "ls_notice_tp_dialog"),null,false);
        setCanceledOnTouchOutside(false);

        // With an empty url no web view is looked up, so webView stays null and back handling,
        // updateContent and release skip it.
        if(!TextUtils.isEmpty(this.url)){
            webView = contentView.findViewById(ResourceUtil2.getResourceId(this.getContext(), "id", "ls_notice_webview"));


            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

            webView.setViewVisibilty(new VisibilityListener(this));

            if (webView != null) {
                // The bridge's callbacks let page scripts close, show or lock the dialog.
                webView.addJavascriptInterface(
                        new WebJsInterface(this, webView, new JsCallback(this)), "mengyou");


                webView.loadUrlWithDelay(url,50,false);
            }


        }
        setContentView(contentView);
        setCanceledOnTouchOutside(false);
        // The dialog is cancelable after onCreate until a page callback changes it.
        setCancelable(true);
    }



    @Override
    public void show() {
        super.show();

        // Runs on each show, including the warm-up show, scaling the content from 10% through 50%
        // to full size over 700 ms.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(contentView, "scaleX", 0.1f, 0.5f, 1f).setDuration(700);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(contentView, "scaleY", 0.1f, 0.5f, 1f).setDuration(700);
        animatorSet.playTogether(objectAnimator1, objectAnimator2);
        animatorSet.start();

    }
}
