/*
 * A draggable floating button shown in an overlay window. While a finger moves on the logo, the
 * window follows it through OverlayManager. A release within 15 px of the press opens
 * FloatMenuActivity; any other release snaps the window to the nearer screen edge. After 1.5 s
 * without a touch, a posted runnable dims the button and slides half of it past that edge, and a
 * new press cancels this and restores the layout. setParams must supply the window's layout params
 * before the first drag, because every move writes into them.
 */
package com.fenterex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.moudle.login.view.popview.FloatMenuActivity;

public final class FloatView extends LinearLayout {
    ImageView logoView;
    View smallLayout;
    private WindowManager.LayoutParams windowParams;
    private float downX;
    private float downRawX;
    private float downY;
    private float touchY;
    private float rawX;
    private float rawY;
    private Handler handler = new Handler();
    /**
     * Hides half the button: with snapLeft it shifts left by half the logo width, otherwise right,
     * and dims it to 0.6 alpha. For example, a 120 px logo moves 60 px.
     */
    private Runnable hideRunnable = new Runnable() {
        public final void run() {
            if(FloatView.this.smallLayout == null) {
                return;
            }

            int dX = FloatView.this.logoView.getMeasuredWidth() / 2;
            if(FloatView.snapLeft) {
                FloatView.this.smallLayout.animate().alpha(0.6F).translationX((float)(-dX));
            } else {
                FloatView.this.smallLayout.animate().alpha(0.6F).translationX((float)dX);
            }

        }
    };

    /**
     * Refreshed on each press; when true on API 26 or later, the status bar offset is taken as 0.
     */
    private boolean fullScreen = false;
    /**
     * Static and shared across instances; 0 means not read yet, so a failed lookup is tried again
     * on the next call.
     */
    private static int cachedStatusBarHeight = 0;
    /**
     * Static, so the last edge snapped to carries over to new instances and decides the hide
     * direction.
     */
    private static boolean snapLeft = true;

    public FloatView(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater)this.getContext().getSystemService("layout_inflater");
        inflater.inflate(ResourceUtil2.getIdentifier(this.getContext(), "layout", "ls_view_float_btn"), this);
        this.smallLayout = this.findViewByName("ls_float_layout_small");
        this.logoView = (ImageView) this.findViewByName("ls_float_img_small_logo");
        this.logoView.setOnTouchListener(new TouchListener());
        if(this.logoView != null) {
            // Starts invisible and at zero scale, then grows and fades in over 400 ms; the
            // auto-hide is scheduled right after.
            this.logoView.setAlpha(0.0F);
            this.logoView.setRotation(0.0F);

            this.logoView.setScaleX(0.0F);
            this.logoView.setScaleY(0.0F);

            this.logoView.animate().alpha(1.0F).scaleX(1.0F).scaleY(1.0F).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(400L);
            this.scheduleAutoHide();
        }

    }

    private int getStatusBarHeight() {
        if (this.fullScreen)
            if(Build.VERSION.SDK_INT >= 26)
                return 0;
        // Reads the platform's status_bar_height dimension by reflection and converts it to
        // pixels; a failure is logged and leaves 0.
        if(FloatView.cachedStatusBarHeight == 0) {
            try {
                Class<?> clazz = Class.forName("com.android.internal.R$dimen");
                Object object = clazz.newInstance();
                int fieldHeight = (Integer) clazz.getField("status_bar_height").get(object);

                FloatView.cachedStatusBarHeight = this.getResources().getDimensionPixelSize(fieldHeight);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return FloatView.cachedStatusBarHeight;
    }

    public final void setParams(WindowManager.LayoutParams layoutParams) {
        this.windowParams = layoutParams;
    }

    public final void scheduleAutoHide() {
        // A button whose visibility is not 0 is brought back before the hide timer is posted.
        if(this.getVisibility() != 0) {
            this.show();
        }
        this.handler.postDelayed(this.hideRunnable, 1500L);
    }

    private void show() {
        // Resets first, so an earlier half-slide and dimming are undone before the fade-in.
        this.resetViewState();
        this.setVisibility(0);
        this.smallLayout.animate().alpha(1.0F).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(300L);
    }

    private static boolean isFullScreen() {
        boolean fullScreen = false;

        try {
                // Reads the current activity from CoreData; either the system UI fullscreen flag
                // or window flag 1024 counts as full screen. Any exception, such as a context that
                // is not an Activity, leaves false.
                int i = ((Activity) CoreData.getInstance().getContext()).getWindow().getDecorView().getSystemUiVisibility();
                if((i & View.SYSTEM_UI_FLAG_FULLSCREEN) == View.SYSTEM_UI_FLAG_FULLSCREEN) {
                    fullScreen = true;
                } else {
                    fullScreen = (((Activity) CoreData.getInstance().getContext()).getWindow().getAttributes().flags & 1024) == 1024;
                }
            } catch (Exception e) {
            e.printStackTrace();
            }

        return fullScreen;
        }

    private void resetViewState() {
        if(this.smallLayout == null) {
            return;
        }
        this.smallLayout.setScaleX(1.0F);
        this.smallLayout.setScaleY(1.0F);
        this.smallLayout.setAlpha(1.0F);
        this.smallLayout.setRotation(0.0F);
        this.smallLayout.setTranslationX(0.0F);
    }

    private View findViewByName(String name) {
        try {
            return this.findViewById(ResourceUtil2.getIdentifier(getContext(), "id", name));
        } catch(Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    final class TouchListener implements View.OnTouchListener {
        private TouchListener() {
        }

        public final boolean onTouch(View view, MotionEvent motionEvent) {
                switch(motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Stores the press offset inside the logo and the raw press point. downY is
                    // shifted below the status bar so it compares with the shifted y values used
                    // in MOVE and UP.
                    FloatView.this.downX = motionEvent.getX();
                    FloatView.this.touchY = motionEvent.getY();
                    FloatView.this.downRawX = motionEvent.getRawX();
                    FloatView.this.downY = motionEvent.getRawY() - (float) FloatView.this.getStatusBarHeight();
                    FloatView.this.fullScreen = isFullScreen();
                    // Cancels the pending hide and undoes any half-slide, so the whole button
                    // shows while it is held.
                    FloatView.this.handler.removeCallbacks(FloatView.this.hideRunnable);
                    FloatView.this.resetViewState();
                    break;
                case MotionEvent.ACTION_MOVE:
                    FloatView.this.rawX = motionEvent.getRawX();
                    FloatView.this.rawY = motionEvent.getRawY() - (float)FloatView.this.getStatusBarHeight();
                    // Window position is the finger's screen position minus the press offset
                    // inside the logo, so the logo keeps its grip point. For example, raw x 500
                    // with offset 30 gives x 470.
                    FloatView.this.windowParams.x = (int)(FloatView.this.rawX - FloatView.this.downX);
                    FloatView.this.windowParams.y = (int)(FloatView.this.rawY - FloatView.this.touchY);
                    OverlayManager.getInstance().updateLayout(FloatView.this.windowParams);
                    break;
                case MotionEvent.ACTION_UP:
                    // Tap test: the release must lie within 15 px of the press on both axes. For
                    // example, a press at x 100 and a release at 110 differ by 10, a tap; a
                    // release at 120 differs by 20 and counts as a drag.
                    if(Math.abs(Math.abs(FloatView.this.downRawX) - Math.abs(motionEvent.getRawX())) < 15.0F && Math.abs(Math.abs(FloatView.this.downY) - Math.abs(motionEvent.getRawY() - (float)FloatView.this.getStatusBarHeight())) < 15.0F) {
                        // Hides the button and drops its running animation and listener while the
                        // menu activity is open.
                        FloatView.this.setVisibility(8);
                        FloatView.this.smallLayout.animate().cancel();
                        FloatView.this.smallLayout.animate().setListener(null);
                        Context context = FloatView.this.getContext();
                        // The menu page URL comes from HostRotator and is passed to the activity
                        // with view type 1.
                        String urlStr = HostRotator.floatMenuUrl;
                        Intent intent = new Intent(context, FloatMenuActivity.class);
                        intent.putExtra("key_view_type", 1);
                        intent.putExtra("key_url", urlStr);
                        intent.addFlags(268435456);
                        context.startActivity(intent);
                    } else {
                        // Keeps the last dragged height but snaps x to an edge. For example, with
                        // a width of 1080, rawX 500 is below 540 and goes to x 0, while rawX 700
                        // goes to x 1080.
                        FloatView.this.windowParams.y = (int)(FloatView.this.rawY - FloatView.this.touchY);
                        if(FloatView.this.rawX < (float)(OverlayManager.screenWidth / 2)) {
                            FloatView.this.windowParams.x = 0;
                            FloatView.snapLeft = true;
                        } else {
                            FloatView.this.windowParams.x = OverlayManager.screenWidth;
                            FloatView.snapLeft = false;
                        }
                        // Re-arms the auto-hide, which slides toward the edge just stored in
                        // snapLeft.
                        FloatView.this.scheduleAutoHide();
                        OverlayManager.getInstance().updateLayout(FloatView.this.windowParams);
                    }
                }

            // Consuming every event keeps the MOVE and UP events of the gesture coming to this
            // listener.
            return true;
        }

    }
}
