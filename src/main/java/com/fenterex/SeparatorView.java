/*
 * Draws one step separator as two stacked colored bars: a base line and a second bar on top that
 * starts at either full or zero width. Inside a horizontal LinearLayout it takes an equal share of
 * the row, and expand animates the top bar out to full width from its left edge, then runs a
 * callback.
 */
package com.fenterex;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public final class SeparatorView extends FrameLayout {

    final View separator;

    SeparatorView(Context context, boolean isExpand, int separatorColor, int lineColor, int spacing, int borderRadius) {
        super(context);
        // Width 0 with weight 1 splits the row's spare width equally among separators; the height
        // is spacing pixels, and borderRadius is reused as the left and right margin.
        LinearLayout.LayoutParams lp  = new LinearLayout.LayoutParams(0, spacing, 1);
        lp.setMargins(borderRadius, 0, borderRadius, 0);
        this.setLayoutParams(lp);

        View line = this.createLine(lineColor);
        addView(line);
        separator = this.createLine(separatorColor);
        // Scale from the left edge so the expand animation grows left to right
        separator.setPivotX(0);
        if (!isExpand) {
            // A collapsed bar keeps its layout size but draws nothing until expand scales it back
            // to 1.
            separator.setScaleX(0);
        }
        // Added after the base line so it draws on top of it.
        addView(separator);
        // These tags let other code find the separator and its top bar with findViewWithTag.
        setTag("separatorView");
        separator.setTag("separatorViewVisitedStep");
    }

    private View createLine(int color) {
        View line = new View(getContext());
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColor(color);
        line.setBackground(gd);
        return line;
    }

    final void expand(Runnable onAnimationEnd) {
        // The animation takes 500 ms, and the end action runs once the bar reaches full width.
        separator.animate().scaleX(1)
                .setDuration(500)
                .withEndAction(onAnimationEnd);
    }
}
