/*
 * Builds a dialog exit animation that slides the view from its resting position to one full screen
 * width past the left edge over half a second.
 */
package com.brilerix.fxcenter.pack;

import android.animation.ObjectAnimator;
import android.view.View;

import com.brilerix.fxcenter.framework.utils.ScreenUtils;
import com.brilerix.fxcenter.framework.view.dialog.animation.BaseAnimatorSet;

public class FadeExitAnim extends BaseAnimatorSet {
    public FadeExitAnim() {
        //设置动画时长，单位毫秒
        this.duration = 500L;
    }

    @Override
    public void setAnimation(View view) {
        view.getContext().getResources().getDisplayMetrics();

        // The offset runs from 0 to minus the screen width, so on a 1080-pixel-wide screen the
        // view ends at an x offset of -1080.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view,
                        "translationX", 0, -ScreenUtils.getScreenWidth())
        );

    }
}
