/*
 * Shows a draggable floating ball in its own window: a drag moves the window, and releasing it
 * docks the ball to the left or right edge, chosen by comparing the raw release x with half the
 * screen width. Touch events go through touchListener, which calls updateViewPosition, saves the
 * docked position to the preference manager and starts the first idle timer. Two Timer stages post
 * to a main-thread handler: KEEP_TO_SIDE fires after 2 seconds, swaps in the dark icon and starts
 * the second stage, which after another 2 seconds posts HIDE to swap in an edge icon. A tap
 * toggles a side menu whose items start activities or stop FloatBallService. setParams must supply
 * the window layout parameters before the first drag, because every move and snap writes into
 * them.
 */
package com.tordarex.home.ui.widget.floatball;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.utils.CommonPreferences;
import com.tordarex.home.activity.PersonalCentraMainActivity;
import com.tordarex.home.activity.TicketCenterActivity;
import com.tordarex.home.utils.CommonUtils;
import com.zhy.base.imageloader.ImageLoader;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

public class FloatWindowSmallView extends LinearLayout {

    /**
     * Static, so the size read from the inflated root's layout params in the last constructed
     * instance is shared by all instances.
     */
    public static int viewWidth;

    public static int viewHeight;

    /**
     * Filled by getStatusHeight in the constructor, which leaves -1 when the reflective lookup
     * fails.
     */
    private static int statusBarHeight;

    private WindowManager windowManager;

    private WindowManager.LayoutParams mParams;

    /**
     * Start x of the snap; reset to 0 on every touch event and set on a drag release to the raw x
     * minus the touch offset (left) or to the raw x (right).
     */
    private float xStart;

    private Context mCtx;
    private ImageView iconIV;
    public static boolean isShowFloat = true;
    private NoDuplicateClickListener mClickListener;
    private int screenWidth;

    private LinearLayout leftMenuLL;
    private LinearLayout rightMenuLL;
    /**
     * isShowRightMenu tracks rightMenuLL, which opens when the ball sits on the left (isRight
     * false); isShowLeftMenu tracks leftMenuLL, which opens when it sits on the right.
     */
    private boolean isShowRightMenu = false;
    private boolean isShowLeftMenu = false;

    /**
     * Set once a move exceeds 10 pixels; on ACTION_UP it decides between the drag-release path and
     * the tap path.
     */
    private boolean isMove = false;
    /**
     * Set true only by HIDE while the ball is on the right side, and read through isHide().
     */
    private boolean isHide;
    /**
     * Side the ball is docked to; set on drag release or through isRight(boolean), and it picks
     * both the menu a tap opens and the edge icon HIDE shows.
     */
    private boolean isRight;
    private float mX;
    /**
     * True from the first event of a touch until ACTION_UP; the first timer task skips
     * KEEP_TO_SIDE while it is set.
     */
    private boolean isTouch = false;
    /**
     * Finger offset inside the icon at ACTION_DOWN, subtracted from raw coordinates so the ball
     * does not jump under the finger; both are zeroed after every release.
     */
    private float mTouchX;
    private float mTouchY;

    private float x;

    private float y;

    /**
     * Checked inside the timer tasks, so a task that wakes after its cancel method ran posts
     * nothing.
     */
    private boolean isCancel;
    private boolean isSecondCancel;

    private Timer timer;
    private TimerTask timerTask;
    private Timer secondTimer;
    private TimerTask secondTask;
    /**
     * count is the number of snap steps and j the current step; updateViewPosition resets j to 0
     * before each snap.
     */
    private int count;
    private int j;
    private static final int KEEP_TO_SIDE = 0;
    private static final int HIDE = 1;
    private static final int MOVE_SLOWLY = 2;
    /**
     * Delay in milliseconds between snap steps, roughly one frame at 60 frames per second.
     */
    private static final int FREQUENCY = 16;

    /**
     * Read from shared preferences with an empty default; each is loaded into iconIV right after
     * the matching local drawable is set.
     */
    private String defaultResourceURL;
    private String darkResourceURL;
    private String leftResourceURL;
    private String rightResourceURL;

    private int defaultResource;
    private int darkResource;
    private int leftResource;
    private int rightResource;
    /**
     * Always this view; it is the view handed to updateViewLayout and to the click listener.
     */
    private View image;
    private Context context;
    /**
     * distance is xStart minus x for the current snap; step scales the step count and stays at its
     * default 0 in this class.
     */
    private float distance;
    private int step;
    private static final String FRAGMENT_FLAG = "fragment_flag";
    protected static final String TAG = "FloatWindowSmallView";
    /**
     * True only during the ACTION_UP of a drag, which makes updateViewPosition run the snap branch
     * instead of following the finger.
     */
    private boolean isUp;

    /**
     * Cleared when a snap starts and set again after its last step; a tap reaches mClickListener
     * only while it is true.
     */
    private boolean canClick = true;
    private View rootview;

    /**
     * 捕获View的触摸事件，如果触摸View，ImageView要根据触摸位置跟随移动
     */
    @SuppressLint("ClickableViewAccessibility")
    private OnTouchListener touchListener = new OnTouchListener() {

        // Returns false for every event so iconIV's own touch handling still runs, which is what
        // lets the OnClickListener from init toggle the menus on a tap.
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            isTouch = true;
            // isUp and xStart are reset on every event so only a drag release can start a snap.
            isUp = false;
            xStart = 0;
            x = event.getRawX();
            y = event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isMove = false;
                    mTouchX = event.getX();
                    mTouchY = event.getY();
                    // Both idle timers are cancelled on press, so the ball neither dims nor hides
                    // while it is held or while a menu opened by this tap is showing.
                    cancelTimerCount();
                    cancelSecondTimerCount();
                    break;
                case MotionEvent.ACTION_UP:
                    isTouch = false;
                    // Integer division before widening: a width of 1080 gives 540.0, and 1081 also
                    // gives 540.0.
                    float half = screenWidth / 2;
                    if (isMove) {
                        //状态切换成up
                        isUp = true;
                        mX = mTouchX;
                        isMove = false;
                        // Example with width 1080 and touch offset 40: release at raw x 300 gives
                        // xStart 260, x 0, left side; release at 800 gives xStart 800 and x stays
                        // 800, right side.
                        if (x <= half) {
                            xStart = x - mTouchX;
                            x = 0;
                            isRight = false;
                        } else {
                            xStart = x;
                            isRight = true;
                        }
                        updateViewPosition();
                        // Persists x (0 on the left, the raw release x on the right), y without
                        // the touch offset, and the side.
                        mPreferenceManager.setFloatX(x);
                        mPreferenceManager.setFloatY(y - mTouchY);
                        mPreferenceManager.setDisplayRight(isRight);
                        startTimerCount();
                    } else {
                        // Tap path: the lit icon is restored and the listener runs only when no
                        // snap is in progress.
                        iconIV.setImageResource(defaultResource);
                        ImageLoader.with(mCtx).load(defaultResourceURL, iconIV);
                        if (mClickListener != null && canClick) {
                            mClickListener.onClick(image);
                        }
                    }
                    mTouchX = mTouchY = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Distances are measured from the press point inside the view; more than 10
                    // pixels on either axis turns the gesture into a drag.
                    int xMove = Math.abs((int) (event.getX() - mTouchX));
                    int yMove = Math.abs((int) (event.getY() - mTouchY));

                    if (xMove > 10 || yMove > 10) {
                        isMove = true;
                        iconIV.setImageResource(defaultResource);
                        ImageLoader.with(mCtx).load(defaultResourceURL, iconIV);
                        // Both menus close as soon as a drag starts.
                        leftMenuLL.setVisibility(GONE);
                        rightMenuLL.setVisibility(GONE);
                        x = event.getRawX();
                        y = event.getRawY();
                        updateViewPosition();
                    }
                    break;
            }
            return false;
        }
    };
    /**
     * Assigned at the end of the constructor; only the drag-release path uses it.
     */
    private PreferebceManager mPreferenceManager = null;

    /**
     * Posted 3 seconds after the right menu opens; it closes the menu and restarts the first
     * timer, so the ball dims again after 2 more seconds.
     */
    Runnable autoCloseRightMenuLLRunable = new Runnable() {
        @Override
        public void run() {
            rightMenuLL.setVisibility(View.GONE);
            isShowRightMenu = false;
            startTimerCount();
        }
    };
    /**
     * Unlike the right-menu runnable, this starts the second timer directly, so HIDE follows after
     * 2 seconds without a KEEP_TO_SIDE step.
     */
    Runnable autoCloseLeftMenuLLRunable = new Runnable() {
        @Override
        public void run() {
            leftMenuLL.setVisibility(View.GONE);
            isShowLeftMenu = false;
            startSecondTimerCount();
        }
    };

    /**
     * Bound to the main looper because the timer tasks run on Timer threads, and icon and window
     * updates must happen on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @SuppressWarnings("deprecation")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Cancels the first timer, which releases its thread, before chaining to the
                // second stage.
                case KEEP_TO_SIDE:
                    iconIV.setImageResource(darkResource);
                    ImageLoader.with(mCtx).load(darkResourceURL, iconIV);
                    cancelTimerCount();
                    startSecondTimerCount();
                    break;
                case HIDE:
                    // The edge icon is swapped in only when no menu is open, so an open menu keeps
                    // the current icon.
                    cancelSecondTimerCount();
                    if (isRight) {
                        isHide = true;
                        if (!isShowLeftMenu && !isShowRightMenu) {
                            iconIV.setImageResource(rightResource);
                            ImageLoader.with(mCtx).load(rightResourceURL, iconIV);
                        }
                    } else {
                        if (!isShowLeftMenu && !isShowRightMenu) {
                            iconIV.setImageResource(leftResource);
                            ImageLoader.with(mCtx).load(leftResourceURL, iconIV);
                        }
                    }
                    break;
                case MOVE_SLOWLY:
                    // j equals count + 1 only on the extra message after the last step, which ends
                    // the snap and re-enables taps.
                    if (j == count + 1) {
                        canClick = true;
                    }
                    // Example: step 10, distance 540, width 1080 gives 10 steps; with step 0,
                    // count is 0, so one step runs and the next message only restores canClick.
                    count = (int) (step * 2 * Math.abs(distance) / screenWidth);

                    if (j <= count) {
                        // The interpolated x is replaced by the edge coordinate, so each step puts
                        // the window at screenWidth on the right or 0 on the left.
                        mParams.x = (int) (xStart - j * distance / count);
                        if (isRight) { // 右边
                            mParams.x = screenWidth;
                        } else {// 左边
                            mParams.x = 0;
                        }
                        windowManager.updateViewLayout(image, mParams);
                        j++;
                        // Each step queues the next after FREQUENCY milliseconds until j passes
                        // count.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                handler.sendEmptyMessage(MOVE_SLOWLY);
                            }
                        }, FREQUENCY);
                    }
                    break;
            }
        }
    };

    /**
     * Order matters: the layout is inflated before any lookup, iconIV is found before init
     * attaches listeners, and the first timer starts before screenWidth is set, which it only
     * needs 2 seconds later.
     */
    public FloatWindowSmallView(Context context) {
        super(context);

        mCtx = context;
        this.context = context;
        this.image = this;
        windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        // Inflated straight into this LinearLayout, so rootview is a child of the view placed in
        // the window.
        LayoutInflater.from(context).inflate(
                ResourceUtil.getLayoutResIDByName(mCtx
                        , "float_popup_window_left"), this);
        rootview = findViewById(ResourceUtil.getIdResIDByName(mCtx
                , "float_popup_window_left"));

        // Each value is cast to String, and a missing key yields the empty default.
        defaultResourceURL = (String) CommonPreferences.getData(mCtx, JoloPay.SP_CP_FILE_NAME, "SP_CP_FLOAT_LINGH_URL_KEY", "");
        darkResourceURL = (String) CommonPreferences.getData(mCtx, JoloPay.SP_CP_FILE_NAME, "SP_CP_FLOAT_DARK_URL_KEY", "");
        leftResourceURL = (String) CommonPreferences.getData(mCtx, JoloPay.SP_CP_FILE_NAME, "SP_CP_FLOAT_LEFT_URL_KEY", "");
        rightResourceURL = (String) CommonPreferences.getData(mCtx, JoloPay.SP_CP_FILE_NAME, "SP_CP_FLOAT_RIGHT_URL_KEY", "");

        // Local drawables resolved by name; they are set before each URL load so an icon shows
        // even when the URL is empty.
        defaultResource = ResourceUtil.getDrawableResIDByName(mCtx, "float_light");
        darkResource = ResourceUtil.getDrawableResIDByName(mCtx, "float_dark");
        leftResource = ResourceUtil.getDrawableResIDByName(mCtx, "float_dark_left");
        rightResource = ResourceUtil.getDrawableResIDByName(mCtx, "float_dark_right");
        //获取View的宽度和高度
        viewWidth = rootview.getLayoutParams().width;
        viewHeight = rootview.getLayoutParams().height;

        iconIV = (ImageView) rootview.findViewById(ResourceUtil.getIdResIDByName(mCtx
                , "icon_iv"));
        // Logs the icon height before layout, when it is still 0.
        Log.e("image", iconIV.getHeight() + "");
        leftMenuLL = (LinearLayout) rootview.findViewById(ResourceUtil.getIdResIDByName(mCtx
                , "ll_menu_left"));
        rightMenuLL = (LinearLayout) rootview.findViewById(ResourceUtil.getIdResIDByName(mCtx
                , "ll_menu_right"));
        init();
        initLRMenu();
        startTimerCount();
        statusBarHeight = getStatusHeight(context);
        /*
        屏幕宽度
         */
        screenWidth = context.getResources()
                .getDisplayMetrics().widthPixels;
        int width = context.getResources()
                .getDisplayMetrics().widthPixels;
        int height = context.getResources()
                .getDisplayMetrics().heightPixels;
        // Both branches assign width, so screenWidth equals widthPixels in either orientation.
        if (width > height) {
            screenWidth = width;
        } else {
            screenWidth = width;
        }

        mPreferenceManager = PreferebceManager.getInstant(mCtx);
        // Each new instance resets the stored side to left.
        mPreferenceManager.setDisplayRight(false);
    }

    private void initLRMenu() {
        // Shared by the three personal-center items on each side; each click overwrites
        // FRAGMENT_FLAG with 0, 1 or 2 before starting it.
        final Intent intent = new Intent();
        intent.setClass(context, PersonalCentraMainActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because context may be a service or application
        // context, not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Intent ticketIntent = new Intent(context, TicketCenterActivity.class);
        ticketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        LinearLayout ll_float_personalcenter_right = (LinearLayout) rootview.findViewById(ResourceUtil.getIdResIDByName(mCtx,
                "ll_float_personalcenter_right"));

        ll_float_personalcenter_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items that open screens require a non-null session id; otherwise only a toast is
                // shown.
                if (JoloAccoutUtil.getSessionId() != null) {
                    intent.putExtra(FRAGMENT_FLAG, 0);
                    // A running instance reached through the static field is finished first, so a
                    // fresh one starts with the new FRAGMENT_FLAG.
                    if (PersonalCentraMainActivity.personalCentraMainActivity != null) {
                        PersonalCentraMainActivity.personalCentraMainActivity.finish();
                    }
                    context.startActivity(intent);
                } else {
                    CommonUtils.showSingleToast(context, ResourceUtil.getStringResIDByName(context, "jolo_toast_floatball_not_login"));
                }
            }
        });
        LinearLayout ll_float_gift_right = (LinearLayout) rootview.findViewById(ResourceUtil.getIdResIDByName(mCtx,
                "ll_float_gift_right"));
        ll_float_gift_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JoloAccoutUtil.getSessionId() != null) {
                    intent.putExtra(FRAGMENT_FLAG, 1);
                    if (PersonalCentraMainActivity.personalCentraMainActivity != null) {
                        PersonalCentraMainActivity.personalCentraMainActivity.finish();
                    }
                    context.startActivity(intent);
                } else {
                    CommonUtils.showSingleToast(context, ResourceUtil.getStringResIDByName(context, "jolo_toast_floatball_not_login"));
                }
            }
        });

        LinearLayout ll_float_strategies_right = (LinearLayout) rootview.findViewById(ResourceUtil.getIdResIDByName(mCtx,
                "ll_float_strategies_right"));
        ll_float_strategies_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JoloAccoutUtil.getSessionId() != null) {
                    intent.putExtra(FRAGMENT_FLAG, 2);
                    if (PersonalCentraMainActivity.personalCentraMainActivity != null) {
                        PersonalCentraMainActivity.personalCentraMainActivity.finish();
                    }
                    context.startActivity(intent);
                } else {
                    CommonUtils.showSingleToast(context, ResourceUtil.getStringResIDByName(context, "jolo_toast_floatball_not_login"));
                }
            }
        });

        // Opens the ticket screen with a fixed extra naming this view as the source, without
        // finishing any instance first.
        LinearLayout ll_float_ticket_right = (LinearLayout) rootview.findViewById(ResourceUtil.getIdResIDByName(mCtx,
                "ll_float_ticket_right"));
        ll_float_ticket_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JoloAccoutUtil.getSessionId() != null) {
                    ticketIntent.putExtra("jump_from_page", "jump_from_floatview");
                    context.startActivity(ticketIntent);
                } else {
                    CommonUtils.showSingleToast(context, ResourceUtil.getStringResIDByName(context, "jolo_toast_floatball_not_login"));
                }
            }
        });

        LinearLayout ll_float_help_right = (LinearLayout) rootview.findViewById(ResourceUtil.getIdResIDByName(mCtx,
                "ll_float_help_right"));
        // Stops FloatBallService from the view's own context, with no login check.
        ll_float_help_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FloatBallService.class);
                getContext().stopService(intent);
            }
        });
        //left menu
        LinearLayout ll_float_personalcenter = (LinearLayout) rootview.findViewById(ResourceUtil.getIdResIDByName(mCtx,
                "ll_float_personalcenter"));
        // The left-menu items repeat the right-menu behavior with the same FRAGMENT_FLAG values
        // and targets.
        ll_float_personalcenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JoloAccoutUtil.getSessionId() != null) {
                    intent.putExtra(FRAGMENT_FLAG, 0);
                    if (PersonalCentraMainActivity.personalCentraMainActivity != null) {
                        PersonalCentraMainActivity.personalCentraMainActivity.finish();
                    }
                    context.startActivity(intent);
                } else {
                    CommonUtils.showSingleToast(context, ResourceUtil.getStringResIDByName(context, "jolo_toast_floatball_not_login"));
                }
            }
        });
        LinearLayout ll_float_gift = (LinearLayout) rootview.findViewById(ResourceUtil.getIdResIDByName(mCtx,
                "ll_float_gift"));
        ll_float_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JoloAccoutUtil.getSessionId() != null) {
                    intent.putExtra(FRAGMENT_FLAG, 1);
                    if (PersonalCentraMainActivity.personalCentraMainActivity != null) {
                        PersonalCentraMainActivity.personalCentraMainActivity.finish();
                    }
                    context.startActivity(intent);
                } else {
                    CommonUtils.showSingleToast(context, ResourceUtil.getStringResIDByName(context, "jolo_toast_floatball_not_login"));
                }
            }
        });

        LinearLayout ll_float_strategies = (LinearLayout) rootview.findViewById(ResourceUtil.getIdResIDByName(mCtx,
                "ll_float_strategies"));
        ll_float_strategies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JoloAccoutUtil.getSessionId() != null) {
                    intent.putExtra(FRAGMENT_FLAG, 2);
                    if (PersonalCentraMainActivity.personalCentraMainActivity != null) {
                        PersonalCentraMainActivity.personalCentraMainActivity.finish();
                    }
                    context.startActivity(intent);
                } else {
                    CommonUtils.showSingleToast(context, ResourceUtil.getStringResIDByName(context, "jolo_toast_floatball_not_login"));
                }
            }
        });

        LinearLayout ll_float_ticket = (LinearLayout) rootview.findViewById(ResourceUtil.getIdResIDByName(mCtx,
                "ll_float_ticket"));
        ll_float_ticket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JoloAccoutUtil.getSessionId() != null) {
                    ticketIntent.putExtra("jump_from_page", "jump_from_floatview");
                    context.startActivity(ticketIntent);
                } else {
                    CommonUtils.showSingleToast(context, ResourceUtil.getStringResIDByName(context, "jolo_toast_floatball_not_login"));
                }
            }
        });
        LinearLayout ll_float_help = (LinearLayout) rootview.findViewById(ResourceUtil.getIdResIDByName(mCtx,
                "ll_float_help"));

        ll_float_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FloatBallService.class);
                getContext().stopService(intent);
            }
        });
    }

    /**
     * Slides in from one own width to the left over 300 ms; used for rightMenuLL and the icon when
     * the ball is on the left.
     */
    public static TranslateAnimation moveToViewLocation() {
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        mHiddenAction.setDuration(300);
        return mHiddenAction;
    }

    /**
     * Mirror of moveToViewLocation: slides in from one own width to the right, used for
     * leftMenuLL.
     */
    public static TranslateAnimation moveToRightViewLocation() {
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        mHiddenAction.setDuration(300);
        return mHiddenAction;
    }

    /**
     * Same slide as moveToViewLocation with a 500 ms duration.
     */
    public static TranslateAnimation moveToViewLocation2() {
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }

    /**
     * Exactly one of the two blocks below runs per tap, because neither changes isRight.
     */
    private void init() {
        iconIV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isRight) {
                    if (isShowRightMenu) {
                        rightMenuLL.setVisibility(View.GONE);
                        isShowRightMenu = false;
                        isShowLeftMenu = false;
                        // A pending auto-close is removed before restarting the first timer, so it
                        // cannot close a later menu or start a second timer.
                        handler.removeCallbacks(autoCloseRightMenuLLRunable);
                        startTimerCount();
                    } else {
                        leftMenuLL.setVisibility(View.GONE);
                        // The icon is hidden and shown again around setAnimation, and the
                        // auto-close runs 3 seconds later.
                        iconIV.setVisibility(GONE);
                        rightMenuLL.setAnimation(moveToViewLocation());
                        iconIV.setAnimation(moveToViewLocation());
                        rightMenuLL.setVisibility(View.VISIBLE);
                        iconIV.setVisibility(VISIBLE);
                        isShowRightMenu = true;
                        isShowLeftMenu = false;
                        handler.postDelayed(autoCloseRightMenuLLRunable, 3000);
                    }
                }
                if (isRight) {
                    if (isShowLeftMenu) {
                        leftMenuLL.setVisibility(View.GONE);
                        isShowLeftMenu = false;
                        isShowRightMenu = false;
                        handler.removeCallbacks(autoCloseLeftMenuLLRunable);
                        startTimerCount();
                    } else {
                        rightMenuLL.setVisibility(GONE);
                        leftMenuLL.setAnimation(moveToRightViewLocation());
                        iconIV.setAnimation(moveToRightViewLocation());
                        leftMenuLL.setVisibility(View.VISIBLE);
                        iconIV.setVisibility(VISIBLE);
                        isShowLeftMenu = true;
                        isShowRightMenu = false;
                        handler.postDelayed(autoCloseLeftMenuLLRunable, 3000);
                    }
                }
            }
        });
        iconIV.setOnTouchListener(touchListener);
    }

    /***
     * 设置mParams
     */
    public void setParams(WindowManager.LayoutParams params) {
        // Every drag, clamp and snap step writes into this object and passes it to
        // updateViewLayout, so it must be set before the first touch.
        mParams = params;
    }

    public void isRight(boolean right) {
        this.isRight = right;
    }

    /**
     * 用于获取状态栏的高度。
     *
     * @return 返回状态栏高度的像素值。
     */
    @SuppressWarnings("unused")
    private int getStatusBarHeight() {
        // Uses the cached static value unless it is exactly 0; the constructor usually leaves it
        // as a height or -1, and a failed lookup here keeps the old value.
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    public boolean isHide() {
        return isHide;
    }

    public void setNoDuplicateClickListener(NoDuplicateClickListener noDuplicateClickListener) {
        this.mClickListener = noDuplicateClickListener;
    }

    /**
     * 相对左边或者屏幕右边 ，调整自己
     */
    private void updateViewPosition() {
        // Both branches clamp y the same way; example with heightPixels 1920 and icon height 120:
        // moveableY is 1800, y 1850 gives window y 1680, y 50 gives 0, and y 900 gives 780.
        if (isUp) {
            canClick = false;
            // Left release at 300 with offset 40 gives distance 260; a right release keeps x equal
            // to xStart, so distance is 0 and count becomes 0 whatever step is.
            distance = xStart - x;
            j = 0;
            int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
            int offset = iconIV.getHeight();
            // 可移动的Y轴范围
            int moveableY = heightPixels - iconIV.getHeight();
            if (y > moveableY) {
                mParams.y = moveableY - iconIV.getHeight();
            } else if (y < offset) {
                mParams.y = offset - iconIV.getHeight();
            } else {
                mParams.y = (int) (y - iconIV.getHeight());
            }
            // The snap starts 16 ms later through MOVE_SLOWLY on the same handler.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(MOVE_SLOWLY);
                }
            }, 16);
        } else {
            // 手指移动的时候更新小悬浮球的位置
            mParams.x = (int) (x - mTouchX);

            int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
            int offset = iconIV.getHeight();
            // 可移动的Y轴范围
            int moveableY = heightPixels - iconIV.getHeight();
            if (y > moveableY) {
                mParams.y = moveableY - iconIV.getHeight();
            } else if (y < offset) {
                mParams.y = offset - iconIV.getHeight();
            } else {
                mParams.y = (int) (y - iconIV.getHeight());
            }
            windowManager.updateViewLayout(this, mParams);
        }
    }


    /**
     * Each call creates a new Timer thread that runs once after 2000 ms; the task posts
     * KEEP_TO_SIDE only if no touch is in progress and the count was not cancelled since.
     */
    public void startTimerCount() {
        isCancel = false;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (!(isTouch || isCancel)) {
                    handler.sendEmptyMessage(KEEP_TO_SIDE);
                }
            }
        };
        timer.schedule(timerTask, 2000);
    }

    public void cancelTimerCount() {
        // The flag is set before the timer is cancelled, so a task already running sees it and
        // posts nothing.
        isCancel = true;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Same pattern as startTimerCount, posting HIDE after 2000 ms unless cancelled.
     */
    public void startSecondTimerCount() {
        isSecondCancel = false;
        secondTimer = new Timer();
        secondTask = new TimerTask() {
            @Override
            public void run() {
                if (!(isSecondCancel)) {
                    handler.sendEmptyMessage(HIDE);
                }
            }
        };
        secondTimer.schedule(secondTask, 2000);
    }

    public void cancelSecondTimerCount() {
        isSecondCancel = true;
        if (secondTimer != null) {
            secondTimer.cancel();
            secondTimer = null;
        }
        if (secondTask != null) {
            secondTask.cancel();
            secondTask = null;
        }
    }

    /**
     * 通过反射读取status_bar_height来获取状态栏的高度
     *
     * @param context 用于读取资源的上下文
     * @return 状态栏高度的像素值，获取失败时返回-1
     */
    public static int getStatusHeight(Context context) {
        // Reads the internal dimen id reflectively and converts it through toString; any exception
        // leaves -1.
        int statusHeight = -1;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();

            int status_bar_height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object)
                    .toString());
            statusHeight = context.getResources().getDimensionPixelSize(status_bar_height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }
}
