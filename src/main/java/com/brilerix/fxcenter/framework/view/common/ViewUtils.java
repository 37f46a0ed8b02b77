package com.brilerix.fxcenter.framework.view.common;

import android.content.Context;

import com.brilerix.fxcenter.framework.common.ToastUtil;

public class ViewUtils {

    public static void sdkShowTips(Context context, String msg) {
        ToastUtil.showShort(context, msg);
    }

    public static void showTipsConfirm(Context context, String msg, TipsDialog.TipsConfirmCallback callback) {
        new TipsDialog(context, msg, callback).show();
    }

    public static void showTipsDialog(Context context, boolean cancelable, String msg, TipsDialog.TipsCallback callback) {
        new TipsDialog(context, cancelable, msg, callback).show();
    }
}
