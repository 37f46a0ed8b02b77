package com.fenterex;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 步骤条上的圆点：底色圆，上面一个已到达颜色的圆，未到达时缩为 0（StepIndicatorView 用动画放大 / 缩小 visitedDot）
 */
public final class DotView extends FrameLayout {

    public final View visitedDot;

    public DotView(Context context, boolean isVisited, int visitedColor, int dotColor, int radius) {
        super(context);
        this.setLayoutParams(new LinearLayout.LayoutParams(radius * 2, radius * 2));

        addView(this.createDot(dotColor));
        visitedDot = this.createDot(visitedColor);
        if (!isVisited) {
            visitedDot.setScaleX(0);
            visitedDot.setScaleY(0);
        }
        addView(visitedDot);
    }

    private View createDot(int color) {
        View dot = new View(getContext());
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.OVAL);
        gd.setColor(color);
        dot.setBackground(gd);
        return dot;
    }
}
