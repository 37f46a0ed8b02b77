package com.fenterex.lib.views.activitys;

import android.app.Activity;
import android.os.Bundle;

import com.fenterex.WebViewBar;

/**
 * 带标题栏的网页（下单返回 id_card 时的实名认证页等），extra：key_title 标题，key_url 地址。
 */
public class WebViewActivity extends Activity {

    private WebViewBar webViewBar;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webViewBar = new WebViewBar(this);
        setContentView(webViewBar);
        url = getIntent().getStringExtra("key_url");
        webViewBar.setTitle(getIntent().getStringExtra("key_title"));
        webViewBar.getProgressWebView().setActivity(this);
        webViewBar.setWebViewCloseCallBack(new WebViewBar.WebViewCloseCallback() {
            @Override
            public void onClose() {
                finish();
            }

            @Override
            public void onBack() {
                // 从支付宝等外部页面回来：重新打开最初的页面
                webViewBar.loadUrl(url);
            }
        });
        webViewBar.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webViewBar.getProgressWebView().canGoBack()) {
            webViewBar.getProgressWebView().goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webViewBar.getProgressWebView().destroy();
        super.onDestroy();
    }
}
