package com.ixvelio.gamble.proxy.views;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixvelio.gamble.proxy.beans.GamePayParams;
import com.ixvelio.gamble.proxy.beans.OrderPayResult;
import com.ixvelio.gamble.proxy.beans.ResponseBean;
import com.ixvelio.gamble.proxy.callbacks.IConnectionListener;
import com.ixvelio.gamble.proxy.callbacks.IPayListener;
import com.ixvelio.gamble.proxy.utils.GSONUtil;
import com.ixvelio.gamble.proxy.utils.HttpRequestUtil;
import com.ixvelio.gamble.proxy.utils.LogUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * H5收银台: 在WebView中打开下单结果ext里的pay_url(与渠道sign同一个首尾各包一个字符的JSON)
 * 返回时向融合服务器查询订单(ct=pay, ac=order_query), 已支付回调成功, 否则回调失败
 * 启动参数: UserID, ChannelName, ChannelID, ChannelVersion, GamePayParams(含下单结果)
 */
public class TradeActivity extends Activity {
    public static IPayListener iPayListener;
    private GamePayParams gamePayParams;
    private boolean querying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gamePayParams = (GamePayParams) getIntent().getSerializableExtra("GamePayParams");
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http")) {
                    return false;
                }
                // 微信、支付宝等支付应用的跳转
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    LogUtil.e("Gamble_Common", "打开支付应用失败: " + e.toString());
                }
                return true;
            }
        });
        setContentView(webView);
        try {
            String ext = gamePayParams.getOrderCreateResult().getExt().toString();
            webView.loadUrl(new JSONObject(ext.substring(1, ext.length() - 1)).getString("pay_url"));
        } catch (Exception e) {
            LogUtil.e("Gamble_Common", "获取收银台地址失败: " + e.toString());
            finishPay(false, "获取收银台地址失败");
        }
    }

    @Override
    public void onBackPressed() {
        if (!querying) {
            querying = true;
            queryOrder();
        }
    }

    private void queryOrder() {
        Map<String, String> map = new HashMap<>();
        map.put("ct", "pay");
        map.put("ac", "order_query");
        map.put("order_id", gamePayParams.getOrderCreateResult().getOrder_id());
        map.put("user_id", getIntent().getStringExtra("UserID"));
        map.put("channel", getIntent().getStringExtra("ChannelName"));
        map.put("channel_id", String.valueOf(getIntent().getIntExtra("ChannelID", 0)));
        map.put("platform_version", getIntent().getStringExtra("ChannelVersion"));
        HttpRequestUtil.postAsync(this, "https://api.proxy-server.example/", map, OrderPayResult.class, new IConnectionListener() {
            @Override
            public <T extends ResponseBean> void onSuccess(T bean) {
                OrderPayResult orderPayResult = (OrderPayResult) bean;
                LogUtil.e("Gamble_Common", orderPayResult.toString());
                if (orderPayResult.getCode() == 0 && orderPayResult.isStauts()) {
                    finishPay(true, "");
                } else {
                    finishPay(false, orderPayResult.getCode() == 0 ? "订单未支付" : "查询订单失败: " + orderPayResult.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                LogUtil.e("Gamble_Net", "SDK发起网络请求失败: " + msg);
                finishPay(false, "SDK发起网络请求失败: " + msg);
            }
        });
    }

    private void finishPay(boolean paid, String msg) {
        if (paid) {
            iPayListener.onSuccess(GSONUtil.convertToString(gamePayParams));
        } else {
            iPayListener.onFail(msg);
        }
        finish();
    }
}
