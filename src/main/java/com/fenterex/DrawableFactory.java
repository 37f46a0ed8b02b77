package com.fenterex;

import android.graphics.drawable.Drawable;

public final class DrawableFactory {

    /** 对话框文字按钮背景 */
    public static Drawable newButtonBackground() {
        return GameButtonBackground.createBackground();
    }
}
