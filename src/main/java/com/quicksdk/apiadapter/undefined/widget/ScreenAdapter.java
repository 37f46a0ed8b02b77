package com.quicksdk.apiadapter.undefined.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * dp 转 px；宽高、边距按 dp 给出，MATCH_PARENT / WRAP_CONTENT 原样保留
 */
public class ScreenAdapter {
    private final float density;

    public ScreenAdapter(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public int dpToPx(int dp) {
        return (int) (dp * density + 0.5f);
    }

    private int sizeToPx(int size) {
        return size > 0 ? dpToPx(size) : size;
    }

    public LinearLayout.LayoutParams createLayoutParams(int width, int height) {
        return new LinearLayout.LayoutParams(sizeToPx(width), sizeToPx(height));
    }

    public LinearLayout.LayoutParams createMarginLayoutParams(int width, int height, int left, int top, int right, int bottom) {
        LinearLayout.LayoutParams layoutParams = createLayoutParams(width, height);
        layoutParams.setMargins(dpToPx(left), dpToPx(top), dpToPx(right), dpToPx(bottom));
        return layoutParams;
    }
}
