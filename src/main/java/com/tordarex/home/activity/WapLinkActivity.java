package com.tordarex.home.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pelterel.account.activity.JLSDKRootActivity;
import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.ui.widget.DronwStateBarUtil;

/**
 * 登录广告跳转的网页 (extra wapUrl), 标题取网页自己的标题
 */
public class WapLinkActivity extends JLSDKRootActivity {

    protected static final String WAP_URL = "wapUrl";

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutResIDByName(this, "activity_adv_banner"));
        DronwStateBarUtil.setDronwStateBar(this);

        final TextView titleTv = (TextView) findViewById(ResourceUtil.getIdResIDByName(this, "title_tv"));
        WebView wapWb = (WebView) findViewById(ResourceUtil.getIdResIDByName(this, "banner_content_wb"));
        wapWb.getSettings().setJavaScriptEnabled(true);
        wapWb.setVerticalScrollBarEnabled(false);
        wapWb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                titleTv.setText(view.getTitle());
            }
        });
        wapWb.loadUrl(getIntent().getStringExtra(WAP_URL));
    }

    public void onBack(View view) {
        finish();
    }
}
