/*
 * Draggable floating button shown over an activity, whose on-screen position lives in
 * FloatWindowManager's shared window layout params rather than in the view itself. Touch handling
 * moves those params with the finger, treats a short press as a click for the listener, then
 * animates the window to the nearest horizontal edge. When half-hide is on, a handler message sent
 * 2.5 seconds after the last touch fades the logo and slides most of the window past that edge,
 * moving the red dot to the side still on screen. Each new touch cancels pending messages and
 * animations and calls refresh, which restores full opacity and re-reads screen size, rotation and
 * cutout mode.
 */
package com.fenterex;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

@SuppressLint("ViewConstructor")
public final class FloatWelfareView extends FrameLayout {

    /**
     * Touch distance in pixels below which a release counts as a click; the constructor replaces
     * the initial 15 with 5dp, and being static the value is shared by every instance.
     */
    private static int clickSlop = 15;

    public WelfareClickListener listener;

    private Activity activity;

    private View logoView;
    private View redPointView;
    private FrameLayout.LayoutParams redPointParams;
    private int screenWidth;
    private int screenHeight;
    private int statusBarHeight;
    /**
     * Finger position inside the view at ACTION_DOWN, subtracted from raw coordinates while
     * dragging so the view keeps the same point under the finger.
     */
    private float localTouchX;
    private float localTouchY;
    /**
     * Last raw position from ACTION_MOVE, after status bar and cutout corrections; isOnLeftSide
     * reads rawTouchX, so a tap with no move reuses the value left by the previous drag.
     */
    private float rawTouchX;
    private float touchY;
    /**
     * Raw position at ACTION_DOWN, compared with the release position to tell a click from a drag.
     */
    private float rawDownX;
    private float rawDownY;

    /**
     * Set on every down from isFullScreen; when true, getStatusBarHeight(portraitMode) returns 0,
     * so no status bar offset is removed from y.
     */
    private boolean portraitMode = true;
    private TimeInterpolator decelerateInterpolator = new DecelerateInterpolator();
    private TimeInterpolator overshootInterpolator = new OvershootInterpolator(3f);
    public ValueAnimator slideAnimator;
    private boolean halfHide = false;
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is the auto-hide request queued by scheduleAutoHide.
            if (msg.what == 1) {
                try {
                    if (FloatWindowManager.isViewAttached(FloatWelfareView.this)) {
                        // Alpha 1 means the logo has not been faded since the last refresh, so the
                        // slide runs at most once per idle period.
                        if (logoView.getAlpha() == 1f && halfHide) {
                            final int startX = FloatWindowManager.getInstance().layoutParams.x;
                            // Slide most of the view off the screen edge
                            final float offset = getMeasuredWidth() * 0.6f;
                            // Example: a measured width of 100 gives an offset of 60, so a window
                            // at x 0 on the left ends near x -60 with 40 pixels still visible.
                            if (isOnLeftSide()) {
                                // The alpha animation also drives the slide: its update listener
                                // reads the animator's fraction, which ends at 1, so x finishes at
                                // startX minus the offset.
                                logoView.animate().alpha(0.5f).setInterpolator(overshootInterpolator)
                                        .setDuration(500)
                                        .setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                            @Override
                                            public void onAnimationUpdate(ValueAnimator animation) {
                                                try {
                                                    FloatWindowManager.getInstance().layoutParams.x
                                                            = Math.round(startX - offset * (float) animation.getAnimatedValue());
                                                    FloatWindowManager.getInstance().updateView();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                if (redPointView != null && redPointParams != null) {
                                    // The red dot is moved to the right edge, the part of the view
                                    // that stays on screen after sliding left.
                                    if ((redPointParams.gravity & Gravity.LEFT) == Gravity.LEFT) {
                                        redPointParams.gravity = Gravity.RIGHT;
                                        redPointView.setLayoutParams(redPointParams);
                                    }
                                }
                            } else {
                                logoView.animate().alpha(0.5f).setInterpolator(overshootInterpolator)
                                        .setDuration(500).setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        try {
                                            FloatWindowManager.getInstance().layoutParams.x
                                                    = Math.round(startX + offset * (float) animation.getAnimatedValue());
                                            FloatWindowManager.getInstance().updateView();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                                if (redPointView != null && redPointParams != null) {
                                    // Mirror of the left case: the dot moves to the left edge,
                                    // which remains visible after sliding right.
                                    if ((redPointParams.gravity & Gravity.RIGHT) == Gravity.RIGHT) {
                                        redPointParams.gravity = Gravity.LEFT;
                                        redPointView.setLayoutParams(redPointParams);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * -1 means not yet checked, 1 that the decor view reported insets with no display cutout, 0
     * otherwise; it is set on the first move on Android P or later and then kept.
     */
    private short notchState = -1;
    /**
     * Copied from DensityUtil.isPortrait in refresh; decides whether the no-cutout correction on a
     * move adjusts y or x.
     */
    private boolean fullScreen = true;

    /**
     * The layout and child ids are looked up by name through ResourceUtil2; the red dot's params
     * are kept so the hide animation can change its gravity, and screen size is read in a posted
     * runnable that runs later on the main thread.
     */
    public FloatWelfareView(Activity activity) {
        super(activity, null, 0);
        this.activity = activity;
        inflate(getContext(), ResourceUtil2.getResId(getContext(), "layout",
                "ls_view_float_welfare"), this);
        logoView = findViewById(ResourceUtil2.getResId(getContext(), "id",
                "ls_float_welfare_logo"));
        redPointView = findViewById(ResourceUtil2.getResId(getContext(), "id",
                "ls_float_welfare_red_point"));
        redPointParams = (LayoutParams) redPointView.getLayoutParams();

        setClipChildren(false);
        setClipToPadding(false);
        setClickable(true);
        // Starting the idle timer here lets a button that is never touched still hide.
        scheduleAutoHide();
        clickSlop = DensityUtil.dpToPx(getContext(), 5);
        post(new Runnable() {
            @Override
            public void run() {
                updateScreenSize();
            }
        });
    }

    private static int getScreenWidth(Activity context) {
        return context != null ? context.getResources().getDisplayMetrics().widthPixels : 1080;
    }

    public static int getScreenHeight(Activity context) {
        return context != null ? context.getResources().getDisplayMetrics().heightPixels : 1920;
    }

    /**
     * Returns 0 when passed true; otherwise looks up the system status_bar_height dimension once
     * and caches it, though a cached 0 from a missing resource or a failure is looked up again on
     * the next call.
     */
    private int getStatusBarHeight(boolean portraitMode) {
        if (portraitMode) {
            return 0;
        }
        if (statusBarHeight == 0) {
            int resourceId = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                try {
                    statusBarHeight = getContext().getResources().getDimensionPixelSize(resourceId);
                } catch (Exception e) {
                    e.printStackTrace();
                    statusBarHeight = 0;
                }
            }
        }
        return statusBarHeight;
    }

    /**
     * Reports full screen if either the decor view's SYSTEM_UI_FLAG_FULLSCREEN or the window's
     * FLAG_FULLSCREEN is set; any exception, such as one from a null activity, yields false.
     */
    private static boolean isFullScreen(Activity activity) {
        try {
            if ((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN)
                    == View.SYSTEM_UI_FLAG_FULLSCREEN) {
                return true;
            } else {
                int flag = activity.getWindow().getAttributes().flags;
                return (flag & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                localTouchX = event.getX();
                localTouchY = event.getY();
                rawDownX = event.getRawX();
                portraitMode = isFullScreen(activity);
                rawDownY = event.getRawY();
                // Stopping the snap animation, the fade and pending hide messages keeps them from
                // writing the shared layout params while the finger drags.
                if (slideAnimator != null && slideAnimator.isRunning()) {
                    slideAnimator.cancel();
                }
                logoView.animate().cancel();
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                refresh();
                break;
            case MotionEvent.ACTION_MOVE:
                rawTouchX = event.getRawX();
                // Window y is relative to the area below the status bar unless portraitMode is
                // set, so the status bar height is removed from the raw y.
                touchY = event.getRawY() - getStatusBarHeight(portraitMode);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    try {
                        // Detect once whether the window has no display cutout
                        if (notchState == -1) {
                            notchState = 0;
                            WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
                            if (windowInsets != null) {
                                DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                                if (displayCutout == null) {
                                    notchState = 1;
                                }
                            }
                        }
                        // With no cutout, one more status bar height is removed: from y when
                        // fullScreen and portraitMode are both set, or from x when fullScreen is
                        // false and the display is rotated 90 degrees.
                        if (notchState == 1) {
                            if (fullScreen) {
                                if (portraitMode) {
                                    touchY = touchY - getStatusBarHeight(false);
                                }
                            } else {
                                if (rotation == Surface.ROTATION_90) {
                                    rawTouchX = rawTouchX - getStatusBarHeight(false);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Example: a raw x of 500 with the finger 20 pixels into the view puts the
                // window's left edge at 480.
                FloatWindowManager.getInstance().layoutParams.x = Math.round(rawTouchX - localTouchX);
                FloatWindowManager.getInstance().layoutParams.y = Math.round(touchY - localTouchY);
                FloatWindowManager.getInstance().updateView();
                break;
            case MotionEvent.ACTION_UP:
                // Both axes must move less than clickSlop, so a drag that ends near its starting
                // point also counts as a click.
                if (Math.abs(Math.abs(rawDownX) - Math.abs(event.getRawX())) < clickSlop
                        && Math.abs(Math.abs(rawDownY) - Math.abs(event.getRawY())) < clickSlop) {
                    if (listener != null) {
                        listener.onWelfareClick(this);
                    }
                }

                // The idle timer restarts after every release, click or drag.
                scheduleAutoHide();

                // Snap to the nearest horizontal edge and keep inside the screen vertically
                final int startX = FloatWindowManager.getInstance().layoutParams.x;
                final int startY = FloatWindowManager.getInstance().layoutParams.y;
                // The left side snaps to x 0 and the right side to screenWidth minus the view's
                // width, so the button sits flush against an edge.
                final int endX = isOnLeftSide() ? 0 : screenWidth - getMeasuredWidth();
                final float endY;
                // A window above the top is pulled to y 0 and one past the bottom limit is pulled
                // back up; otherwise y is kept.
                if (startY < 0) {
                    endY = 0;
                } else {
                    if (startY > screenHeight - getMeasuredWidth()) {
                        endY = screenHeight - getMeasuredHeight();
                    } else {
                        endY = startY;
                    }
                }
                // Example: startX 300 and endX 0 put the window at x 150 when the fraction reaches
                // 0.5; the decelerate interpolator makes it slow down near the edge.
                slideAnimator = ValueAnimator.ofFloat(0, 1);
                slideAnimator.setDuration(600);
                slideAnimator.setInterpolator(decelerateInterpolator);
                slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float fraction = (float) animation.getAnimatedValue();
                        FloatWindowManager.getInstance().layoutParams.x =
                                Math.round(startX - (startX - endX) * fraction);
                        FloatWindowManager.getInstance().layoutParams.y =
                                Math.round(startY - (startY - endY) * fraction);
                        FloatWindowManager.getInstance().updateView();
                    }
                });
                slideAnimator.start();
                break;
            default:
                break;
        }
        return true;
    }

    public void setHalfHide(boolean halfHide) {
        this.halfHide = halfHide;
    }

    public void setListener(WelfareClickListener listener) {
        this.listener = listener;
    }

    /**
     * Without a known screen width the view counts as on the left; otherwise it compares the last
     * move position with half the width.
     */
    protected boolean isOnLeftSide() {
        return screenWidth == 0 || rawTouchX < screenWidth / 2f;
    }

    /**
     * Clears pending hide messages and restores full opacity so a faded button becomes fully
     * visible again on touch.
     */
    public void refresh() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        logoView.setAlpha(1f);

        updateScreenSize();
        fullScreen = DensityUtil.isPortrait(getContext());
        if (activity != null) {
            Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            rotation = display.getRotation();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Copies the activity window's cutout mode into the floating window's params so
                // both lay out the same way around a cutout.
                WindowManager.LayoutParams layoutParams = FloatWindowManager.getInstance().layoutParams;
                layoutParams.layoutInDisplayCutoutMode =
                        activity.getWindow().getAttributes().layoutInDisplayCutoutMode;
            }
        }
    }

    private int rotation;

    /**
     * Queues only when no message 1 is pending, so repeated calls do not stack and the hide fires
     * 2.5 seconds after the first unanswered call.
     */
    public void scheduleAutoHide() {
        if (handler != null && !handler.hasMessages(1)) {
            handler.sendEmptyMessageDelayed(1, 2500);
        }
    }

    public void setRedPointVisibility(final int visibility) {
        if (redPointView != null) {
            // Posting to the red dot's own queue applies the change on its thread whichever thread
            // calls this.
            redPointView.post(new Runnable() {
                @Override
                public void run() {
                    redPointView.setVisibility(visibility);
                }
            });
        }
    }

    /**
     * Does nothing without an activity; otherwise takes width and height from the activity's
     * display metrics, which follow the current orientation.
     */
    protected void updateScreenSize() {
        if (activity == null) {
            return;
        }
        screenWidth = getScreenWidth(activity);
        screenHeight = getScreenHeight(activity);
    }
}
