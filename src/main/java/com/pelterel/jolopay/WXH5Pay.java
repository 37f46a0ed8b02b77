package com.pelterel.jolopay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelterel.jolopay.utils.SLog;

/**
 * 微信H5支付: 服务器下单返回的 orderString 即H5支付页面地址, 交给浏览器打开,
 * 回到收银台后(onResume)再查询订单结果
 */
public class WXH5Pay {
    private static final String TAG = "WXH5Pay";

    public static void pay(Context context, String order) {
        SLog.i(TAG, "h5 pay url = " + order);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(order));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
