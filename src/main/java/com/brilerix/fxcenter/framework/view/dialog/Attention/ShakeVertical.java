package com.brilerix.fxcenter.framework.view.dialog.Attention;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.CycleInterpolator;

import com.brilerix.fxcenter.framework.view.dialog.animation.BaseAnimatorSet;

/** Shakes up and down a few times. */
public class ShakeVertical extends BaseAnimatorSet {
    public ShakeVertical() {
        duration = 1000;
    }

    @Override
    public void setAnimation(View view) {
        ObjectAnimator shake = ObjectAnimator.ofFloat(view, "translationY", 0, 10);
        shake.setInterpolator(new CycleInterpolator(5));
        animatorSet.playTogether(shake);
    }
}
