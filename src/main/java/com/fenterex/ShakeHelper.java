/*
 * Builds a short horizontal shake as one animation set of three translations along x, to -10, 20
 * and -20 pixels from each one's start. They start at 0, 30 and 90 ms and last 30, 60 and 60 ms,
 * ending at 150 ms. Passing false keeps each child's own interpolator.
 */
package com.fenterex;

import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public final class ShakeHelper extends AnimationSet {
    public ShakeHelper() {
        super(false);
        TranslateAnimation firstShift = new TranslateAnimation(0.0F, -10.0F, 0.0F, 0.0F);
        firstShift.setDuration(30L);
        TranslateAnimation secondShift = new TranslateAnimation(0.0F, 20.0F, 0.0F, 0.0F);
        secondShift.setStartOffset(30L);
        secondShift.setDuration(60L);
        TranslateAnimation thirdShift = new TranslateAnimation(0.0F, -20.0F, 0.0F, 0.0F);
        thirdShift.setStartOffset(90L);
        thirdShift.setDuration(60L);
        this.addAnimation(firstShift);
        this.addAnimation(secondShift);
        this.addAnimation(thirdShift);
    }
}
