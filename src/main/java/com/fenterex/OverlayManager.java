package com.fenterex;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.WindowManager;

import com.fenterex.lib.CoreData;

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

    public static final class OpenOverlaySettingsListener implements DialogInterface.OnClickListener {

        final OverlayManager overlayManager;

        public OpenOverlaySettingsListener(OverlayManager overlayManager) {
            this.overlayManager = overlayManager;
        }

        @Override
        public final void onClick(DialogInterface dialogInterface, int which) {
            try {
                Intent overlayPermissionIntent =
                        new Intent(
                                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + overlayManager.context.getPackageName()));

                CoreData.getInstance().getContext().startActivity(overlayPermissionIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static final class StopOverlayTipsListener implements DialogInterface.OnClickListener {

        final OverlayManager overlayManager;

        public StopOverlayTipsListener(OverlayManager overlayManager) {
            this.overlayManager = overlayManager;
        }

        @Override
        public final void onClick(DialogInterface dialogInterface, int which) {
            dialogInterface.cancel();
            SpUtils.putBoolean(overlayManager.context, "request_overLay_permission_tips", false);
        }
    }

    public static final class AddViewTask implements Runnable {

        final OverlayManager overlayManager;

        public AddViewTask(OverlayManager overlayManager) {
            this.overlayManager = overlayManager;
        }

        @Override
        public final void run() {
            try {
                overlayManager.windowManager.addView(overlayManager.overlayView, overlayManager.layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static final class RemoveViewTask implements Runnable {

        final OverlayManager overlayManager;

        public RemoveViewTask(OverlayManager overlayManager) {
            this.overlayManager = overlayManager;
        }

        @Override
        public final void run() {
            try {
                overlayManager.windowManager.removeView(overlayManager.overlayView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static final class RemoveViewImmediateTask implements Runnable {

        final OverlayManager overlayManager;

        public RemoveViewImmediateTask(OverlayManager overlayManager) {
            this.overlayManager = overlayManager;
        }

        @Override
        public final void run() {
            try {
                overlayManager.windowManager.removeViewImmediate(overlayManager.overlayView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
