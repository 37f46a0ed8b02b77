/*
 * Holds one lazily created manager for a floating FloatWelfareView attached to an activity window.
 * createLayoutParams places the view at the left edge one sixth of the screen height down, tied to
 * the activity's window token. showView adds the view on the main thread, and removes it first if
 * it is already attached. updateView reapplies the stored layoutParams to the stored view, and
 * hideView hands off to the view's own auto-hide. The public windowManager, view and layoutParams
 * fields must be assigned by callers; showView and updateView do nothing while windowManager is
 * null.
 */
package com.fenterex;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

public class FloatWindowManager {

    // 单例实例
    private static volatile FloatWindowManager instance;

    public WindowManager windowManager;
    public FloatWelfareView view;
    public WindowManager.LayoutParams layoutParams;

    // 主线程Handler
    public Handler handler = new Handler(Looper.getMainLooper());

    // 私有构造函数
    private FloatWindowManager() {
    }

    // 获取单例实例
    public static FloatWindowManager getInstance() {
        if (instance == null) {
            synchronized (FloatWindowManager.class) {
                if (instance == null) {
                    instance = new FloatWindowManager();
                }
            }
        }
        return instance;
    }

    public static LayoutParams createLayoutParams(Activity activity) {
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                0,
                FloatWelfareView.getScreenHeight(activity) / 6,
                LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG,
                LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_LAYOUT_NO_LIMITS | LayoutParams.FLAG_HARDWARE_ACCELERATED,
                PixelFormat.RGBA_8888
        );

        layoutParams.gravity = Gravity.START | Gravity.TOP;
        // An attached-dialog window needs its parent's token, which is null until the decor view
        // is attached; adding the view then fails, and showView prints the error.
        layoutParams.token = activity.getWindow().getDecorView().getWindowToken();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Copies the activity's cutout mode so the floating view can use the same screen area
            // as the activity.
            layoutParams.layoutInDisplayCutoutMode = activity.getWindow().getAttributes().layoutInDisplayCutoutMode;
        }

        return layoutParams;
    }

    // 判断 View 是否已经附加到窗口
    public static boolean isViewAttached(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return view.isAttachedToWindow();
        }
        // Before API 19, having a window token stands in for being attached.
        return view.getWindowToken() != null;
    }

    // 更新视图
    public final void updateView() {
        try {
            if (windowManager == null) {
                return;
            }
            // Uses the fields rather than the arguments of the last showView call; errors such as
            // the view not being attached are printed.
            windowManager.updateViewLayout(view, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 显示指定的视图
    public final void showView(final FloatWelfareView view, final LayoutParams layoutParams) {
        if (windowManager != null) {
            // 使用主线程Handler确保在主线程上执行
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Adding a view that is already attached throws, so it is removed first,
                        // and a repeat call simply re-adds it with the new parameters.
                        if (isViewAttached(view)) {
                            windowManager.removeViewImmediate(view);
                        }
                        windowManager.addView(view, layoutParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    // 隐藏悬浮窗
    public final void hideView() {
        if (view != null) {
            // Hiding is left to the view's own scheduling rather than removing it from the window
            // manager here.
            view.scheduleAutoHide();
        }
    }
}
