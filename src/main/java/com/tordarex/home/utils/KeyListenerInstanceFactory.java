package com.tordarex.home.utils;

import android.text.method.DigitsKeyListener;
import android.text.method.KeyListener;

public class KeyListenerInstanceFactory {

    /**
     * 只接受数字输入(手机号, 验证码)
     */
    public static KeyListener getNumberKeyListener() {
        return DigitsKeyListener.getInstance("0123456789");
    }
}
