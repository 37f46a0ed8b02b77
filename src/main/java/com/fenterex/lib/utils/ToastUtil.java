/*
 * Shows toasts from any thread by handing them as messages to a Handler on the main looper. toast
 * sends what 1 carrying the context and text, and the handler builds a short toast there. mctoast
 * builds a long toast with a custom layout on the calling thread and sends what 2 so the handler
 * only calls show, after an optional delay.
 */
package com.fenterex.lib.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenterex.ResourceUtil2;

public class ToastUtil {
    // 使用主线程的Handler实例
    private static Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 1: // 简单文本Toast
                    if (message.obj instanceof Context) {
                        Toast.makeText(
                            ((Context) message.obj).getApplicationContext(), 
                            message.getData().getCharSequence("text"), 
                            Toast.LENGTH_SHORT
                        ).show();
                    }
                    break;
                case 2: // 自定义布局Toast
                    // Messages whose obj has the wrong type, and any other what value, are
                    // dropped.
                    if (message.obj instanceof Toast) {
                        ((Toast) message.obj).show();
                    }
                    break;
            }
        }
    };

    /**
     * 带自定义布局的Toast（延迟0ms）
     */
    public static void mctoast(Context context, String message) {
        mctoast(context, message, 0L);
    }

    /**
     * 带自定义布局和延迟的Toast
     */
    public static void mctoast(Context context, String message, long delayMillis) {
        // Layout and view ids are looked up by name through ResourceUtil2; if ls_message is not in
        // ls_view_toast, findViewById returns null and setText throws.
        Toast toast = new Toast(context);
        View toastView = LayoutInflater.from(context).inflate(
            ResourceUtil2.getResId(context, "layout", "ls_view_toast"), 
            null
        );
        TextView textView = toastView.findViewById(
            ResourceUtil2.getResId(context, "id", "ls_message")
        );
        textView.setText(message);
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_LONG);
        // A negative delay is treated as 0 by sendMessageDelayed.
        mainHandler.sendMessageDelayed(mainHandler.obtainMessage(2, toast), delayMillis);
    }

    /**
     * 简单文本Toast
     */
    public static void toast(Context context, String message) {
        // Null or empty text shows nothing; getData creates the message bundle on first use.
        if (!TextUtils.isEmpty(message)) {
            Message msg = mainHandler.obtainMessage(1, context);
            msg.getData().putCharSequence("text", message);
            msg.sendToTarget();
        }
    }
}
