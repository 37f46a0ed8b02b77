package com.pelterel.account.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelterel.account.actionBar.ActionBarActivity;
import com.pelterel.account.constants.Constants;
import com.pelterel.account.util.ResourceUtil;

/**
 * 网页实名认证，页面通过 JS 回调 setValue(token, userId, status)
 */
public class UserAuthActivity extends ActionBarActivity implements GetUserAuthBridge {

    public static final String USER_AUTH_TYPE = "USER_AUTH_TYPE";
    public static final String AUTH_USERNAME_KEY = "AUTH_USERNAME_KEY";

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutResIDByName(this, "jolo_activity_user_auth"));
        WebView authWB = (WebView) findViewById(ResourceUtil.getIdResIDByName(this, "user_auth_wb"));
        authWB.getSettings().setJavaScriptEnabled(true);
        authWB.addJavascriptInterface(new GetUserAuthValue(this), "GetUserAuthValue");
        authWB.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String authHost = Uri.parse(Constants.UserAuth_URL).getHost();
                if (authHost != null && authHost.equalsIgnoreCase(Uri.parse(url).getHost())) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        authWB.loadUrl(Constants.UserAuth_URL + getIntent().getStringExtra(AUTH_USERNAME_KEY));
    }

    @Override
    public void setUserAuthValue(String userToken, int userId, final int status) {
        // JS 线程回调，回到主线程返回结果
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.putExtra(USER_AUTH_TYPE, status);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
