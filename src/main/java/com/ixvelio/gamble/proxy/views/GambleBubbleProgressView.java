package com.ixvelio.gamble.proxy.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带气泡百分比的下载进度条
 */
public class GambleBubbleProgressView extends View {

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;

    public GambleBubbleProgressView(Context context) {
        this(context, null);
    }

    public GambleBubbleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    /**
     * @param progress 下载进度 0~1
     */
    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(1, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (textPaint.getTextSize() * 3);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String percent = (int) (progress * 100) + "%";
        float bubbleHeight = textPaint.getTextSize() * 1.6f;
        float bubbleHalfWidth = textPaint.measureText("100%") / 2 + textPaint.getTextSize() / 2;
        float barTop = bubbleHeight + textPaint.getTextSize() / 2;
        float barHeight = getHeight() - barTop;
        float left = bubbleHalfWidth;
        float right = getWidth() - bubbleHalfWidth;
        float x = left + (right - left) * progress;

        // 底条与进度条
        barPaint.setColor(Color.parseColor("#DDDDDD"));
        rect.set(left, barTop, right, barTop + barHeight);
        canvas.drawRoundRect(rect, barHeight / 2, barHeight / 2, barPaint);
        barPaint.setColor(Color.parseColor("#70C3CC"));
        rect.set(left, barTop, x, barTop + barHeight);
        canvas.drawRoundRect(rect, barHeight / 2, barHeight / 2, barPaint);

        // 跟随进度的百分比气泡
        rect.set(x - bubbleHalfWidth, 0, x + bubbleHalfWidth, bubbleHeight);
        canvas.drawRoundRect(rect, bubbleHeight / 4, bubbleHeight / 4, barPaint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        canvas.drawText(percent, x, bubbleHeight / 2 - (metrics.ascent + metrics.descent) / 2, textPaint);
    }
}
