package com.quicksdk.apiadapter.undefined.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.Button;

/**
 * 关闭按钮，在按钮中间画一个 ×
 */
public class CloseButton extends Button {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int inner;

    public CloseButton(Context context) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);
        paint.setColor(Color.parseColor("#757575"));
        paint.setStrokeWidth(context.getResources().getDisplayMetrics().density * 1.5f);
    }

    /** 按钮宽高和 × 的边长，单位 px */
    public void setDimensions(int width, int height, int inner) {
        this.inner = inner;
        setMinWidth(width);
        setMinHeight(height);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = (getWidth() - inner) / 2f;
        float top = (getHeight() - inner) / 2f;
        canvas.drawLine(left, top, left + inner, top + inner, paint);
        canvas.drawLine(left + inner, top, left, top + inner, paint);
    }
}
