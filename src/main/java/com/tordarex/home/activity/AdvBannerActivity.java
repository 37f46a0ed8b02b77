/*
 * Displays an advertisement page. onCreate reads a URL and a title from the launching Intent under
 * the two key constants and passes both to initView. initView shows the title in a text view and
 * loads the URL into a WebView with JavaScript enabled. Links followed from that page stay inside
 * the same WebView.
 */
package com.tordarex.home.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pelterel.account.activity.JLSDKRootActivity;
import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.ui.widget.DronwStateBarUtil;

public class AdvBannerActivity extends JLSDKRootActivity {

    /**
     * Intent extra keys: callers must store the page URL and the title under these names,
     * otherwise getStringExtra returns null for them.
     */
    protected static final String ADV_BANNER_URL = "advBannerContent";
    protected static final String ADV_BANNER_TITLE = "advBannerTitle";

    private WebView banner_content_wb;// 广告内容显示

    private TextView title_tv; // 广告标题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and the view ids are looked up by name at runtime, so setContentView must run
        // before initView calls findViewById.
        setContentView(ResourceUtil.getLayoutResIDByName(this, "activity_adv_banner"));
        DronwStateBarUtil.setDronwStateBar(this);
        Intent intent = this.getIntent();
        String advBannerUrl = intent.getStringExtra(ADV_BANNER_URL);
        String advBannerTitle = intent.getStringExtra(ADV_BANNER_TITLE);
        initView(advBannerUrl, advBannerTitle);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView(String advBannerUrl, String advBannerTitle) {
        // 初始化广告标题
        title_tv = (TextView) findViewById(ResourceUtil.getIdResIDByName(this, "title_tv"));
        title_tv.setText(advBannerTitle);

        banner_content_wb = (WebView) findViewById(ResourceUtil.getIdResIDByName(this, "banner_content_wb"));
        banner_content_wb.getSettings().setJavaScriptEnabled(true);
        banner_content_wb.loadUrl(advBannerUrl);

        banner_content_wb.setVerticalScrollBarEnabled(false);

        // Calling loadUrl and then returning true makes every clicked link load in this WebView
        // instead of being handed to another app.
        banner_content_wb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * Finishes the activity; the public signature with a View parameter matches the form of an XML
     * onClick handler.
     */
    public void onBack(View view) {
        finish();
    }
}
