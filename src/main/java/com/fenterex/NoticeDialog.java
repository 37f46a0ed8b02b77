package com.fenterex;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;

import com.fenterex.lib.views.weidgets.ProgressWebView;

public class NoticeDialog extends Dialog {
    private CharSequence title;
    private ProgressWebView webView;
    private Context context;
    public String url;

    public NoticeDialog(Context context) {
        super(context, ResourceUtil2.getResourceId(context,"style", "LSDialog"));
        this.context = context;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        handler.sendEmptyMessageDelayed(0,100);
    }

    View contentView;

    @Override
    protected void onCreate(Bundle paramBundle) {
        Window localWindow = getWindow();
        localWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
        localLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        localLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        localWindow.setAttributes(localLayoutParams);
        super.onCreate(paramBundle);

        LayoutInflater layoutInflater = (LayoutInflater)
                getContext().getSystemService(
                        "layout_inflater");
        contentView = layoutInflater.inflate(ResourceUtil2.getResourceId(context,"layout", "ls_notice_tp_dialog"), null);

        if(!TextUtils.isEmpty(url)){

            webView = contentView.findViewById(ResourceUtil2.getResourceId(context,"id", "ls_notice_webview"));

            DownloadListener downloadListener = new DownloadListener() {
                @Override
                public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                    System.out.println("LsTransDialog收到web下载请求，url：" + s);// 第一个参数是下载的URL
                    Uri uri = Uri.parse(s);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    getContext().startActivity(intent);
                }
            };

            webView.setDownloadListener(downloadListener);

            webView.dialog = this;
            webView.setViewVisibilty(new ProgressWebView.PageListener() {
                @Override
                public void onLoadSuccess() {

                }

                @Override
                public void onTitleReceived(String title) {

                }

                @Override
                public void onPageFinished2() {

                }

                @Override
                public void onPayRedirect() {

                }

                @Override
                public void onCloseRequested() {
                    dismiss();
                }
            });

            String url = this.url;
            ProgressWebView myWebView = this.webView;
            if (myWebView != null) {
                this.webView.setWebViewLoadUrl(url);
            }
            SdkGlobals.isLogoutPending = true;
         }

        setContentView(contentView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));


    }

    Handler handler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            SdkGlobals.isLogoutPending = false;
            dismiss();
        }
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus)
            new Thread(new Invalidator()).start();
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    final class Invalidator implements Runnable {
        public final void run() {
            SdkGlobals.isLogoutPending = true;
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                contentView.postInvalidate();
            }
        }
    }
}
