/*
 * Shows the privacy agreement or the user agreement in a WebView. The URL is chosen from the
 * intent's privacy_link_type extra, with the current game code appended. JavaScript is enabled,
 * caching is turned off on KitKat and above, and links clicked in the page open in the same
 * WebView. Back history is cleared each time the activity stops.
 */
package com.pelterel.account.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.ui.widget.DronwStateBarUtil;

/**
 * 隐私协议以及用户协议
 */
public class JoloWebPageActivity extends JLSDKRootActivity {
    private WebView protocolWB; //webview对象
    private String defaultURL; //默认loadurl
    private String gameCode; //游戏ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutResIDByName(JoloWebPageActivity.this, "jolo_web_page"));
        DronwStateBarUtil.setDronwStateBar(this);
        gameCode = JoloAccoutUtil.getGameCode();
        Intent intent = getIntent();
        String pate = intent.getStringExtra("privacy_link_type");
        // If the extra is missing, defaultURL stays null. Any other non-empty type falls back to
        // the privacy agreement page.
        if (pate != null && pate != "") { /** 判断当前加载的是“隐私协议”还是“用户协议”**/
            defaultURL = "";
            if ("privacy_agreement_link".equals(pate)){ // 加载隐私协议
                defaultURL = "http://m.sdkportal.example/privacy/privacy_agreement.html?gameCode="+gameCode;
            } else if ("user_agreement_link".equals(pate)) { // 加载用户协议
                defaultURL = "http://m.sdkportal.example/privacy/user_privacy.html?gameCode="+gameCode;
            } else { // 默认显示隐私协议
                defaultURL = "http://m.sdkportal.example/privacy/privacy_agreement.html?gameCode="+gameCode;
            }
        }
        Log.e("privacy", "privacy_url="+defaultURL);
        initView();
    }

    /**
     * 初始化各控件
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initView(){
        LinearLayout title_ll =(LinearLayout) findViewById(ResourceUtil.getIdResIDByName(this, "title_ll"));

        protocolWB = (WebView) findViewById(ResourceUtil.getIdResIDByName(this, "jolo_web_page_wb"));
        protocolWB.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            protocolWB.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        protocolWB.loadUrl(defaultURL);
        protocolWB.setVerticalScrollBarEnabled(false);
        protocolWB.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }


    /**
     * 返回键响应事件
     * @param view 获取的控件
     */
    public void onBack(View view) {
        // The view argument is not used; this simply finishes the activity.
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, so earlier pages are no longer in the WebView's back history when
        // the user returns.
        protocolWB.clearHistory();
    }
}
