/*
 * Polls twice a second on a Timer thread to decide whether a floating overlay view should be on
 * screen, and does all window work by posting to the main-thread handler. When a token exists, no
 * dialog, login or real-name screen is open, and no logout or account switch is pending, it fills
 * in the shared OverlayManager's context, window manager and layout params, then either prompts
 * once for overlay permission or attaches a FloatView. Otherwise it posts removal of an attached
 * view. onStartCommand starts the timer only while none exists, and onDestroy cancels it, detaches
 * the view and clears the manager's window state so a later start rebuilds it.
 */
package com.fenterex.lib.moudle.login.view.popview;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.core.GameCore;
import com.fenterex.lib.core.LSCore;
import com.fenterex.FullScreenUtil;
import com.fenterex.FloatView;
import com.fenterex.SpUtils;
import com.fenterex.SdkGlobals;
import com.fenterex.OverlayManager;
import com.fenterex.DialogStatus;

import java.util.Timer;
import java.util.TimerTask;

public class FloatWindowService extends Service {

    /**
     * Created on the thread that constructs the service, which for a service is the main thread,
     * so runnables posted here run where window and view calls are allowed.
     */
    private Handler handler = new Handler();
    private Timer timer;
    /**
     * With a 500 ms period and a start delay of 0, the first check runs at once and then twice per
     * second.
     */
    private long checkPeriod = 500; // 检测间隔，单位毫秒
    public static long lastShowTime = 0;

    private final long startDelay = 3000;

    /**
     * Singleton shared with other code, so the context, params, view and position kept on it
     * outlive this service instance.
     */
    OverlayManager floatManager;


    @Override
    public void onCreate() {
        super.onCreate();
        if (floatManager == null) {
            floatManager = OverlayManager.getInstance();
        }
    }

    /**
     * Runs on the Timer's own background thread, so only the status checks happen here, and every
     * view or window change is handed to handler.
     */
    final class OverlayCheckTask extends TimerTask {
        @Override
        public final void run() {
            // All six conditions must hold to show the overlay; if any one fails, the removal
            // branch below is considered instead.
            if (GameCore.getToken(getApplicationContext()) != null
                    && !DialogStatus.isDialogOpen(getApplicationContext())
                    && !DialogStatus.isLoginOpen(getApplicationContext())
                    && !DialogStatus.isRealNameOpen(getApplicationContext())
                    && !SdkGlobals.isLogoutPending && !SdkGlobals.isSwitchingAccount) {
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        Context context = getApplicationContext();

                        OverlayManager manager = floatManager;

                        // Context and window manager are filled only when missing, so values
                        // already set on the shared manager are kept.
                        if (manager.context == null) {
                            manager.context = context;
                        }

                        if (manager.windowManager == null) {
                            manager.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                        }

                        try {
                            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                            // Screen width is refreshed on every tick, so after a rotation the
                            // static width follows the current metrics within 500 ms.
                            OverlayManager.screenWidth = metrics.widthPixels;

                            // Params are built only on the first show after a reset; later ticks
                            // reuse them and just restore the last dragged position from lastX and
                            // lastY.
                            if (manager.layoutParams == null) {
                                manager.layoutParams = new WindowManager.LayoutParams(-1, -1);
                                // The window type depends on API level: 26 and up needs
                                // TYPE_APPLICATION_OVERLAY, 19 to 25 use TYPE_SYSTEM_ALERT, and 18
                                // or lower use TYPE_PHONE.
                                if (Build.VERSION.SDK_INT >= 26) {
                                    manager.layoutParams.type =
                                            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                                } else {
                                    if (Build.VERSION.SDK_INT > 18) {
                                        manager.layoutParams.type =
                                                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                                    } else {
                                        manager.layoutParams.type =
                                                WindowManager.LayoutParams.TYPE_PHONE;
                                    }
                                }
                                // -2 is WRAP_CONTENT, which replaces the MATCH_PARENT (-1) size
                                // given to the constructor, so the window is only as big as the
                                // view.
                                manager.layoutParams.width = -2;
                                manager.layoutParams.height = -2;
                                manager.layoutParams.format = PixelFormat.RGBA_8888;
                                // Not focusable, so key input keeps going to the game window
                                // underneath.
                                manager.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                                // With START and TOP gravity, x and y are offsets from the
                                // top-left corner, so a fresh window appears at the corner (0, 0).
                                manager.layoutParams.gravity = Gravity.START | Gravity.TOP;
                                manager.layoutParams.x = 0;
                                manager.layoutParams.y = 0;
                            } else {
                                manager.layoutParams.x = manager.lastX;
                                manager.layoutParams.y = manager.lastY;
                            }

                            // From API 23 the overlay needs a user-granted permission; without it
                            // nothing is attached and at most a prompt is shown.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(manager.context)) {
                                // tipsPending is cleared right after, so the 500 ms loop shows the
                                // prompt once rather than every tick, and a stored false for the
                                // tips preference suppresses it entirely.
                                if (!manager.tipsPending || !SpUtils.getBoolean(manager.context, "request_overLay_permission_tips", true))
                                    return;
                                manager.tipsPending = false;
                                try {
                                    // The dialog is built on the context held by CoreData, not on
                                    // the application context used elsewhere in this runnable.
                                    AlertDialog.Builder tmpBuilder = new AlertDialog.Builder(CoreData.getInstance().getContext())
                                            .setMessage("为提供更好游戏服务，请在设置中选择开启悬浮窗")
                                            .setCancelable(false)
                                            .setPositiveButton("去开启", new OverlayManager.OpenOverlaySettingsListener(manager))
                                            .setNegativeButton("取消", null);
                                    // The "don't remind again" button appears only from the second
                                    // prompt on. On the first prompt the flag is false, so it is
                                    // only set to true; the next prompt finds it true and adds the
                                    // button.
                                    if (SpUtils.getBoolean(manager.context, "showRequestOverLayTipsNoPoint", false)) {
                                        tmpBuilder.setNeutralButton("不再提示", new OverlayManager.StopOverlayTipsListener(manager));
                                    } else {
                                        SpUtils.putBoolean(manager.context, "showRequestOverLayTipsNoPoint", true);
                                    }
                                    AlertDialog tmpdialog = tmpBuilder.create();
                                    // Fullscreen flags go on the window before show(), system bars
                                    // are hidden once it is showing, and the flag is cleared last.
                                    FullScreenUtil.setFullscreen(tmpdialog.getWindow());

                                    tmpdialog.show();
                                    FullScreenUtil.hideSystemBars(tmpdialog.getWindow());
                                    FullScreenUtil.clearFullscreen(tmpdialog.getWindow());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // When not attached, the view is created once and reused, and the
                                // add is posted to the manager's own handler, so it runs in a
                                // later message rather than inside this runnable.
                                if (!manager.isAttached()) {
                                    if (manager.overlayView == null) {
                                        manager.overlayView = new FloatView(manager.context);
                                    }

                                    manager.overlayView.setParams(manager.layoutParams);
                                    manager.handler.post(new OverlayManager.AddViewTask(manager));
                                } else {
                                    // An attached but invisible view only gets its auto-hide
                                    // scheduled here; it is not re-added.
                                    if (manager.overlayView.getVisibility() != FloatView.VISIBLE) {
                                        manager.overlayView.scheduleAutoHide();
                                    }
                                }
                            }
                        } catch (Exception e2) {
                            // Failures are only logged; the next tick, 500 ms later, tries again
                            // from the current state.
                            e2.printStackTrace();
                        }
                    }
                });
            }else{
                // Removal happens when a blocking screen is open, the user is not logged in, or a
                // logout or switch is pending. A missing token alone, while LSCore still reports a
                // login, leaves the view as it is.
                if (DialogStatus.isDialogOpen(getApplicationContext()) || DialogStatus.isLoginOpen(getApplicationContext()) || DialogStatus.isRealNameOpen(getApplicationContext()) || !LSCore.getInstance().isLogin(getApplicationContext())|| SdkGlobals.isLogoutPending || SdkGlobals.isSwitchingAccount) {
                    handler.post(new Runnable() {
                        @Override
                        public final void run() {
                            OverlayManager manager = floatManager;


                            // Removal is posted only for an attached view with a window manager,
                            // so repeated ticks while hidden do nothing.
                            if (manager.windowManager != null && manager.isAttached()) {
                                manager.handler.post(new OverlayManager.RemoveViewTask(manager));
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started, not bound: no binder is offered.
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Cancelling the timer stops new ticks, and clearing the handler drops runnables
            // already posted but not yet run, so none can re-add the view after destroy.
            timer.cancel();
            timer = null;
            handler.removeCallbacksAndMessages(null);
            OverlayManager manager = floatManager;
            if (manager.windowManager != null) {
                if (manager.isAttached()) {
                    // The view reference is dropped right after posting the removal, so the next
                    // start creates a new FloatView.
                    manager.handler.post(new OverlayManager.RemoveViewImmediateTask(manager));
                    manager.overlayView.removeAllViews();
                    manager.overlayView = null;
                }
                // With params and window manager set to null, the next tick rebuilds them, and the
                // overlay starts again at (0, 0) instead of the last position.
                manager.layoutParams = null;
                manager.windowManager = null;
            }

        } catch (Exception e) {
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // onStartCommand runs for every start request; this guard keeps a single timer and a
        // single check task.
        if (null == timer) {
            timer = new Timer();
            // 开启定时器，定时检测是否有对话框显示
            timer.scheduleAtFixedRate(new OverlayCheckTask(), 0, checkPeriod);
        }
        return super.onStartCommand(intent, flags, startId);
    }

}
