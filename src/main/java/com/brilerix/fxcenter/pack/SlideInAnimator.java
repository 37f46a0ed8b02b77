/*
 * Slides a view in from the left over 500 ms. It starts 250 density-independent pixels to the
 * left, overshoots 30 pixels to the right, swings back to -10 and settles at its rest position.
 */
package com.brilerix.fxcenter.pack;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

import com.brilerix.fxcenter.framework.view.dialog.animation.BaseAnimatorSet;

public class SlideInAnimator extends BaseAnimatorSet {

    public SlideInAnimator() {
        duration = 500;
    }

    @Override
    public void setAnimation(final View view) {
        Context context = view.getContext();
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();

        // Only the start offset is scaled by density; 30 and -10 are raw pixels. On a density-3
        // screen the path is -750, 30, -10, 0 px.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationX", -250 * metrics.density, 30f, -10f, 0f)
        );
    }

}
