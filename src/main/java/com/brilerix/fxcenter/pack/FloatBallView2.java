/*
 * Drives a floating ball that follows the finger, slides to the nearer side edge on release, and
 * then tucks half of itself past that edge at half opacity. onTouchEvent is the entry point.
 * ACTION_DOWN records start positions, stops any slide and the hide timer, and brings a tucked
 * ball back out. ACTION_MOVE calls dragBall, and ACTION_UP either reports a tap or calls
 * snapToNearestEdge. The snap starts EdgeSlider, which animates on the main looper and on arrival
 * posts AutoHideTask, which sets isHidden and calls dockHalfHidden; dockStatus and isHidden are
 * the state that tucking and untucking read, and release stops both runnables and the timer.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.utils.ScreenUtils;
import com.brilerix.fxcenter.framework.utils.SizeUtils;

public class FloatBallView2 extends FrameLayout {

    public View ballView;
    public Activity activity;
    public EdgeSlider edgeSlider;
    public AutoHideTask autoHider;

    public float startViewX, startViewY;
    public int screenWidth, screenHeight;
    /**
     * pressRaw keeps the ACTION_DOWN point and lastRaw the latest ACTION_MOVE point (the down
     * point if no move came), and isClick compares the two on release. startView and downRaw are
     * the view and finger positions at the press, which dragBall works from.
     */
    public float pressRawX, pressRawY;
    public float downRawX, downRawY;
    public float lastRawX, lastRawY;

    public static final int STATUS_INIT = 0;
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_RIGHT = 1;
    public static final int STATUS_BOTTOM = 2;
    public static final int STATUS_LEFT = 3;
    public static final int STATUS_TOP = 4;
    public int dockStatus = 0;

    public boolean isHidden = false;

    public Callback2 clickListener;
    public TouchCallback touchListener;

    public FloatBallView2(Activity activity) {
        this(activity, null);
    }

    /**
     * The one- and two-argument constructors reach the three-argument one first, which stores the
     * activity and runs initBall. Only then do they inflate the layout into this view and look up
     * ballView. When entered through the three-argument constructor alone, ballView stays null.
     */
    public FloatBallView2(Activity activity, AttributeSet attrs) {
        this(activity, attrs, 0);
        View view = FrameLayout.inflate(activity, ResUtil.getLayoutID("jh_float_ball", activity), this);
        ballView = view.findViewById(ResUtil.getID("jh_float_ball_icon", this.activity));

    }

    public FloatBallView2(Activity activity, AttributeSet attrs, int defStyleAttr) {
        super(activity, attrs, defStyleAttr);

        this.activity = activity;
        initBall();
    }

    public void setBallVisible(boolean visible) {
        if (visible) ballView.setVisibility(View.VISIBLE);
        else ballView.setVisibility(View.GONE);
    }

    /**
     * Waits two seconds, ignoring ticks, then posts AutoHideTask. It is started by
     * startAutoHideTimer and cancelled by every ACTION_DOWN, so a press before it ends stops that
     * pending tuck.
     */
    public CountDownTimer autoHideTimer = new CountDownTimer(2000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Nothing
        }

        @Override
        public void onFinish() {
            if (autoHider != null) autoHider.schedule();
        }
    };

    // 初始化
    public final void initBall() {

        edgeSlider = new EdgeSlider();
        autoHider = new AutoHideTask();

        setClickable(true);

        readScreenSize();
    }

    // 读取屏幕数据
    public final void readScreenSize() {
        screenWidth = ScreenInfo.getScreenWidth(activity);
        screenHeight = ScreenInfo.getScreenHeight(activity);
    }

    // 触摸处理
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event == null) return false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                recordTouchDown(event);
                // Refreshing the size on every press keeps the clamps in dragBall current, for
                // example after a rotation.
                readScreenSize();
                edgeSlider.cancel();
                pressRawX = event.getRawX();
                pressRawY = event.getRawY();
                lastRawX = pressRawX;
                lastRawY = pressRawY;

                unhideBall();

                autoHideTimer.cancel();

                // The listener's onTouchUp is the callback invoked for ACTION_DOWN, and its
                // onTouchDown is invoked for a drag release further below.
                if (touchListener != null) touchListener.onTouchUp(event);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                dragBall(event);

                if (touchListener != null) touchListener.onTouchMove(event);
                break;
            }
            case MotionEvent.ACTION_UP: {
                // A release within touch slop of the press point counts as a tap and skips the
                // edge snap; any larger movement snaps.
                if (isClick()) {
                    notifyClick();
                } else {
                    snapToNearestEdge();

                    if (touchListener != null) touchListener.onTouchDown(event);
                }
                break;
            }
        }
        return false;
    }

    // 取消隐藏
    public final void unhideBall() {

        if (!isHidden) return;
        // Shifts the view by half its size: up for top, left for left, right for right, down for
        // bottom. Any other status only gets its alpha restored.
        int halfHeight = getHeight() / 2;
        int halfWidth = getWidth() / 2;
        switch (dockStatus) {
            case STATUS_TOP:
                moveBy(0F, -halfHeight);
                break;
            case STATUS_LEFT:
                moveBy(-halfWidth, 0F);
                break;
            case STATUS_RIGHT:
                moveBy(halfWidth, 0F);
                break;
            case STATUS_BOTTOM:
                moveBy(0F, halfHeight);
                break;
        }
        setAlpha(1.0f);
        isHidden = false;
    }

    // 是否为点击
    public final boolean isClick() {
        // Both axes must stay within the platform touch slop. With a slop of 24 px, a 20 px drift
        // still counts as a click, but 30 px on either axis does not.
        int touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        return (Math.abs(pressRawX - lastRawX) <= touchSlop)
                && (Math.abs(pressRawY - lastRawY) <= touchSlop);
    }

    // 通知点击
    public final void notifyClick() {
        // ACTION_DOWN already clears isHidden, so this only drops the click if the ball was hidden
        // again before release.
        if (!isHidden) {
            if (clickListener != null) clickListener.onComplete();
        }
    }

    // 贴边
    public void snapAfterDrag() {
        snapToNearestEdge();
    }


    // 记录按下
    public final void recordTouchDown(MotionEvent event) {
        startViewX = getX();
        startViewY = getY();
        downRawX = event.getRawX();
        downRawY = event.getRawY();
    }

    // 拖拽
    public final void dragBall(MotionEvent event) {
        // The position follows the finger from where the view was at the press, clamped to the
        // screen. A start of 100, a press at raw 500 and a finger now at 560 give x 160; a result
        // past screenWidth minus the view width is pinned there.
        float x = startViewX + event.getRawX() - downRawX;
        if (x <= .0f) x = .0f;
        if (x > screenWidth - getWidth())
            x = screenWidth - getWidth();
        setX(x);

        float y = startViewY + event.getRawY() - downRawY;
        if (y <= .0f) y = .0f;
        if (y > screenHeight - getHeight() - SizeUtils.dp2px(0))
            y = screenHeight - getHeight() - SizeUtils.dp2px(0);
        setY(y);
    }

    public int getCurrentStatus() {
        return this.dockStatus;
    }

    public void setCurrentStatus(int status) {
        this.dockStatus = status;
        // ballView must sit in a RelativeLayout, since its params are cast. Only STATUS_RIGHT
        // aligns it to the parent's right; every other status aligns it left.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ballView.getLayoutParams();
        lp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        if (status == STATUS_RIGHT) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ballView.setLayoutParams(lp);
        } else {
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            ballView.setLayoutParams(lp);
        }
    }

    // 动画
    public class EdgeSlider implements Runnable {

        public Handler handler = new Handler(Looper.getMainLooper());

        public float targetX, targetY;
        public long startTime;

        public void slideTo(float targetX, float targetY) {
            this.targetX = targetX;
            this.targetY = targetY;
            this.startTime = System.currentTimeMillis();

            handler.post(this);
        }

        @Override
        public void run() {
            View rootView = getRootView();
            if (rootView == null || rootView.getParent() == null) return;

            // progress rises from 0 to 1 over 1000 ms, and each frame moves that fraction of the
            // remaining gap. At 100 ms, x 400 heading for 0 moves 40 to 360. Once progress reaches
            // 1, the full gap is covered and the view lands exactly on the target.
            float progress = Math.min(1f, (System.currentTimeMillis() - startTime) / 1000f);

            float distX = (targetX - getX()) * progress;
            float distY = (targetY - getY()) * progress;

            moveBallBy(FloatBallView2.this, distX, distY);

            if (progress < 1f) {
                handler.post(this);
            } else {
                // Arrival posts the hide task at once, so the ball tucks as soon as the slide
                // ends.
                autoHider.schedule();
            }
        }

        public final void cancel() {
            handler.removeCallbacks(this);
        }

        public final void release() {
            if (handler != null) {
                handler.removeCallbacks(this);
                handler = null;
            }
        }
    }

    public static void moveBallBy(FloatBallView2 self, float x, float y) {
        self.moveBy(x, y);
    }

    // 移动
    public final void moveBy(float x, float y) {
        setX(getX() + x);
        setY(getY() + y);
    }

    // 贴边呀
    public final void snapToNearestEdge() {
        float ballCenterX = getX();
        float ballCenterY = getY();
        // threshold is the gap between the view's right side and the screen's right edge, and x is
        // the left gap, so the smaller gap picks the side. With a width of 1080, a view of 100 and
        // x 300, threshold is 680, so the ball slides to 0; x 700 gives 280, so it slides to 980.
        float threshold = screenWidth - ballCenterX - getWidth();
        getHeight();
        SizeUtils.dp2px(50);
        int right = screenWidth - getWidth();
        getHeight();

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ballView.getLayoutParams();
        lp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);

        if (ScreenUtils.isPortrait()) {

            // Both orientations take these same two branches. Sliding to x 0 records STATUS_RIGHT,
            // and dockHalfHidden's STATUS_RIGHT case pushes the view past x 0, so in this class
            // that value marks the left-edge dock; the far edge records STATUS_LEFT.
            if (ballCenterX < threshold) {
                edgeSlider.slideTo(0, ballCenterY);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                ballView.setLayoutParams(lp);
                dockStatus = STATUS_RIGHT;
            } else {
                edgeSlider.slideTo(right, ballCenterY);
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                ballView.setLayoutParams(lp);
                dockStatus = STATUS_LEFT;

            }
        } else {
            if (ballCenterX < threshold) {
                edgeSlider.slideTo(0, ballCenterY);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                ballView.setLayoutParams(lp);
                dockStatus = STATUS_RIGHT;
            } else {
                edgeSlider.slideTo(right, ballCenterY);
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                ballView.setLayoutParams(lp);
                dockStatus = STATUS_LEFT;

            }
        }
    }


    /**
     * Tucks the ball at most once per hide: the first run after an unhide sets isHidden and calls
     * dockHalfHidden, and later runs return early. It also does nothing once the view's root has
     * no parent.
     */
    public class AutoHideTask implements Runnable {

        public Handler handler = new Handler(Looper.getMainLooper());

        public void schedule() {
            handler.post(this);
        }

        @Override
        public void run() {
            View rootView = getRootView();
            if (rootView == null || rootView.getParent() == null) return;

            // 隐藏到一半
            if (isHidden) return;
            isHidden = true;
            dockBall(FloatBallView2.this);
        }

        public final void cancel() {
            if (handler != null) {
                handler.removeCallbacks(this);
                handler = null;
            }
        }
    }

    public static boolean setHidden(FloatBallView2 self, boolean value) {
        self.isHidden = value;
        return value;
    }

    public static boolean isHidden(FloatBallView2 self) {
        return self.isHidden;
    }

    public static void dockBall(FloatBallView2 self) {
        self.dockHalfHidden();
    }

    public static AutoHideTask getAutoHider(FloatBallView2 self) {
        return self.autoHider;
    }

    public void startAutoHideTimer() {
        if (autoHideTimer != null) autoHideTimer.start();
    }


    public void setBallClickListener(Callback2 listener) {
        this.clickListener = listener;
    }

    public void setBallTouchListener(TouchCallback listener) {
        this.touchListener = listener;
    }

    /**
     * Moves half the view past its docked edge and halves the opacity. The top, left and bottom
     * cases shift relative to the current spot, while right and default set an absolute x.
     */
    public final void dockHalfHidden() {
        int halfHeight = getHeight() / 2;
        int halfWidth = getWidth() / 2;
        switch (dockStatus) {
            case STATUS_TOP:
                moveBy(0F, halfHeight);
                break;
            case STATUS_LEFT:
                // The left-dock shift is reduced by ScreenInfo's right offset, and the
                // right/default x is raised by its left offset; a view 100 wide with a left offset
                // of 0 ends at x -50.
                moveBy(halfWidth - ScreenInfo.getRightOffset(activity), 0F);
                break;
            case STATUS_RIGHT:
                setX(-halfWidth + ScreenInfo.getLeftOffset(activity));
                setY(getY());
                break;
            case STATUS_BOTTOM:
                moveBy(0F, -halfHeight);
                break;
            default:
                setX(-halfWidth + ScreenInfo.getLeftOffset(activity));
                setY(getY());
                break;
        }
        setAlpha(0.5f);
    }

    /**
     * Stops the slide loop, any pending hide run and the timer, then drops those references and
     * the activity; touch handling needs all of them, so this is for when the ball is discarded.
     */
    public void release() {
        if (edgeSlider != null) {
            edgeSlider.release();
            edgeSlider = null;
        }

        if (autoHider != null) {
            autoHider.cancel();
            autoHider = null;
        }

        activity = null;

        if (autoHideTimer != null) {
            autoHideTimer.cancel();
            autoHideTimer = null;
        }
    }
}
