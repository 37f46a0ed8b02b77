package com.fenterex;

import android.graphics.drawable.Drawable;

public final class ButtonDrawables {

    /** 次要文字按钮背景 */
    public static Drawable createSecondaryBackground() {
        return GameButtonBackground.createBackground();
    }
}
