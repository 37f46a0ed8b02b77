/*
 * Places a frame layout as its own application-panel window through WindowManager and moves it by
 * rewriting one shared layoutParams. addToWindow must run first, since it creates the params that
 * animateToEdge, hideHalfOut, restoreToEdge and updatePosition change before calling
 * updateViewLayout. The edge rules compare the window's x with half the screen width, while
 * updatePosition and addViewToWindow place things from rawX/rawY minus offsetX/offsetY. Two
 * seconds after startAutoDock, autoDockTimer tucks the window half past its edge; other views can
 * be added beside it or at the bottom of the screen.
 */
package com.brilerix.fxcenter.pack;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.brilerix.fxcenter.framework.utils.SizeUtils;

public class FloatWindowView extends FrameLayout {

    public int lastX, lastY;
    /**
     * Set by addToWindow and shared by every positioning method below, each of which writes its x
     * or y and then pushes it with updateViewLayout.
     */
    public WindowManager.LayoutParams layoutParams;
    public WindowManager windowManager;

    public FloatWindowView(Context context) {
        this(context, null);
    }



    public int viewWidth, viewHeight;
    public int screenWidth, screenHeight;

    public FloatWindowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * After two seconds, with ticks ignored, tucks the window half past its nearer edge through
     * dockAfterDelay.
     */
    public CountDownTimer autoDockTimer = new CountDownTimer(2000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // nothing
        }

        @Override
        public void onFinish() {
            dockAfterDelay(FloatWindowView.this);
        }
    };

    public FloatWindowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The screen size is read once, at construction.
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        windowManager = (WindowManager) getContext().getSystemService(
                "window"
        );
    }

    public void addToWindow() {
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.RGBA_8888
        );
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = 0;
        // Starts at the left edge, 40% down the screen: a 2000 px tall screen gives y 800.
        layoutParams.y = (int) (screenHeight * 0.4);
        windowManager.addView(this, layoutParams);
    }

    // 添加到WindowManager
    public void addViewToWindow(View view) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.RGBA_8888
        );
        // The extra view goes on the side rawX is on. With right gravity, x counts inward from the
        // right edge, so 55 dp there moves the view that far in from it.
        if (isOnRightSide()) {
            layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
            layoutParams.x = SizeUtils.dp2px(55);
        } else {
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.x = SizeUtils.dp2px(0);
        }
        // Its top is rawY minus offsetY, clamped using this view's own height rather than the
        // added view's.
        int y = (int) (rawY - offsetY);
        if (y < 0) y = 0;
        int bottomLimit = screenHeight - viewHeight;
        if (y > bottomLimit) y = bottomLimit;
        layoutParams.y = y;
        windowManager.addView(view, layoutParams);
    }

    // 添加
    public void addViewAtBottom(View view) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.RGBA_8888
        );
        // Bottom-centred, with no x or y offset set.
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        windowManager.addView(view, layoutParams);
    }

    // 移除
    public void removeViewFromWindow(View view) {
        windowManager.removeView(view);
    }

    // 启动停靠倒计时
    public void startAutoDock() {
        if (autoDockTimer != null) autoDockTimer.start();
    }

    public float rawX, rawY;

    public float offsetX, offsetY;
    public boolean isDragging = false;
    public int touchSlop = 0;

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Records the size at the first layout with a nonzero width; later size changes are not
        // picked up.
        if (viewWidth == 0) {
            viewWidth = getWidth();
            viewHeight = getHeight();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    // 是否在右侧
    public boolean isOnRightSide() {
        return rawX > screenWidth / 2;
    }

    // 贴边动画
    public final void animateToEdge() {
        ValueAnimator animator;
        int currentX = layoutParams.x;
        int halfWidth = screenWidth / 2;
        // The side is chosen from the window's left x, not its centre. With a width of 1080 and a
        // view of 120, x 600 animates over 200 ms to 960, while x 500 goes to 0.
        if (currentX < halfWidth) animator = ValueAnimator.ofInt(currentX, 0);
        else animator = ValueAnimator.ofInt(currentX, screenWidth - viewWidth);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams.x = (Integer) animation.getAnimatedValue();
                windowManager.updateViewLayout(FloatWindowView.this, layoutParams);
            }
        });
        animator.start();
    }

    // 半隐藏
    public final void hideHalfOut() {
        ValueAnimator animator;
        int currentX = layoutParams.x;
        int halfWidth = screenWidth / 2;
        // The same side rule applies, but the target leaves half the view past the edge. With a
        // view of 120, the left target is -60 and the right one is 1080 - 120 + 60 = 1020.
        if (currentX < halfWidth) animator = ValueAnimator.ofInt(currentX, -viewWidth / 2);
        else {
            int targetX = screenWidth - viewWidth + viewWidth / 2;
            animator = ValueAnimator.ofInt(currentX, targetX);
        }
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams.x = (Integer) animation.getAnimatedValue();
                windowManager.updateViewLayout(FloatWindowView.this, layoutParams);
            }
        });
        // Alpha drops to 0.5 at once rather than along with the slide.
        animator.start();

        // 半透明
        this.setAlpha(0.5f);
    }

    // 还原
    public final void restoreToEdge() {
        int currentX = layoutParams.x;
        int halfWidth = screenWidth / 2;
        // Jumps back without animation. A window half out on the left at x -60 is below half the
        // width and returns to 0, while one at 1020 returns to 960.
        if (currentX < halfWidth) layoutParams.x = 0;
        else layoutParams.x = screenWidth - viewWidth;
        this.setAlpha(1.0f);
        windowManager.updateViewLayout(this, layoutParams);
    }

    // 停靠
    public static void dockAfterDelay(FloatWindowView self) {
        self.hideHalfOut();
    }

    // 更新位置
    public final void updatePosition(boolean snapToEdge) {
        int x, y = (int) (rawY - offsetY);
        // With snapToEdge, the pointer side picks x; otherwise x is rawX minus offsetX, left
        // unclamped. y is always clamped to the range 0 through screenHeight minus viewHeight.
        if (snapToEdge) x = isOnRightSide() ? screenWidth - viewWidth : 0;
        else x = (int) (rawX - offsetX);
        if (y < 0) y = 0;
        int bottomLimit = screenHeight - viewHeight;
        if (y > bottomLimit) y = bottomLimit;
        layoutParams.x = x;
        layoutParams.y = y;
        windowManager.updateViewLayout(this, layoutParams);
    }
}
