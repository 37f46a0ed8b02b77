package com.fenterex;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.util.SparseArray;

import com.fenterex.lib.moudle.login.view.LoginRegisterActivity;
import com.fenterex.lib.views.activitys.LSBindInfoActivity;

import java.util.List;

/**
 * SDK 界面是否正在显示（悬浮球在这些界面上隐藏）
 */
public final class DialogStatus {

    /** 公告弹窗或悬浮菜单正在显示 */
    public static boolean isDialogOpen(Context context) {
        if (SdkGlobals.floatMenuShowing) {
            return true;
        }
        for (SparseArray<? extends Dialog> dialogs : DialogManager.getInstance().dialogsByType.values()) {
            for (int i = 0; dialogs != null && i < dialogs.size(); i++) {
                if (dialogs.valueAt(i).isShowing()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isLoginOpen(Context context) {
        return isOnTop(context, LoginRegisterActivity.class);
    }

    public static boolean isRealNameOpen(Context context) {
        return isOnTop(context, LSBindInfoActivity.class);
    }

    private static boolean isOnTop(Context context, Class<?> activityClass) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (tasks == null || tasks.isEmpty()) {
                return false;
            }
            ComponentName top = tasks.get(0).topActivity;
            return top != null && activityClass.getName().equals(top.getClassName());
        } catch (Exception e) {
            return false;
        }
    }
}
