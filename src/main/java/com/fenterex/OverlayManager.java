package com.fenterex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

public class OverlayManager {

    private static volatile OverlayManager instance;
    public static int overlayType;
    public static int screenWidth;

    public Context context;
    public WindowManager windowManager;
    public FloatView overlayView;
    public WindowManager.LayoutParams layoutParams;
    public int 			lastX 			= 0;
    public int 			lastY 			= 0;
    public Handler 		handler 		= new Handler(Looper.getMainLooper());
    public boolean 		visible 		= true;
    public boolean 		tipsPending 	= true;

    private OverlayManager() {
    }

    public static OverlayManager getInstance() {
        if (instance == null) {
            synchronized (OverlayManager.class) {
                if (instance == null) {
                    instance = new OverlayManager();
                }
            }
        }
        return instance;
    }

    public final boolean isAttached() {
        return this.overlayView != null && this.overlayView.getParent() != null;
    }

    public final void updateLayout(WindowManager.LayoutParams layoutParams) {
        try {
            this.lastX = layoutParams.x;
            this.lastY = layoutParams.y;

            this.windowManager.updateViewLayout(this.overlayView, layoutParams);
        } catch (Exception e) {
            // 打印异常的堆栈跟踪信息
            e.printStackTrace();
        }
    }
}
