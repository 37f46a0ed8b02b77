package com.ixvelio.gamble.proxy.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * @description 在主线程弹出提示
 */
public class ToastUtil2 {

    public static void showToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    private static void show(final Context context, final String msg, final int duration) {
        ThreadPoolUtil.getInstance().postToMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), msg, duration).show();
            }
        });
    }
}
