package com.fenterex.lib.views.activitys;

import android.app.Activity;
import android.os.Bundle;

import com.fenterex.ResourceUtil2;
import com.fenterex.lib.views.weidgets.ProgressWebView;

/**
 * 支付收银台页：打开下单返回的 trade_url。
 * 支付结果只由页面的 SdkWeb.paycallback 交给游戏，随后页面（或 SdkWeb.closecurrnetwindow / mengyou.close）关闭本页。
 */
public class NoticeActivity extends Activity {

    private ProgressWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil2.getResId(this, "layout", "ls_notice_tp_dialog"));
        webView = (ProgressWebView) findViewById(ResourceUtil2.getResId(this, "id", "ls_notice_webview"));
        // paycallback / closecurrnetwindow 之后由 ProgressWebView 结束本页
        webView.setActivity(this);
        webView.setViewVisibilty(new ProgressWebView.PageListener() {
            @Override
            public void onPayRedirect() {
            }

            @Override
            public void onPageFinished2() {
            }

            @Override
            public void onLoadSuccess() {
            }

            @Override
            public void onTitleReceived(String title) {
            }

            @Override
            public void onCloseRequested() {
                finish();
            }
        });
        webView.setWebViewLoadUrl(getIntent().getStringExtra("url_web_pay"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
