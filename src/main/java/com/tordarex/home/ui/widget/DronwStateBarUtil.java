package com.tordarex.home.ui.widget;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class DronwStateBarUtil {

    /** 状态栏颜色, 与页面标题栏同色 */
    private static final int STATE_BAR_COLOR = 0xff00b1fc;

    /**
     * 由页面绘制状态栏背景并染成标题栏的颜色
     */
    public static void setDronwStateBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(STATE_BAR_COLOR);
        }
    }
}
