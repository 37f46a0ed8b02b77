/*
 * Mixes static screen, density and task-state checks with a lazily created singleton that keeps
 * one reusable Point for the display size. The task checks ask ActivityManager for the top running
 * task or the running processes. They compare package or class names against this app, the
 * NoticeDialog class, or the installed home apps. init and getScreenWidth both refill the same
 * Point, so it holds the size from the most recent call.
 */
package com.fenterex;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.os.Build;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.List;

public final class DensityUtil {
    private Point sizePoint;
    private static DensityUtil instance;

    private DensityUtil() {
        sizePoint = new Point();
    }

    // Package names of all installed home (launcher) apps.
    private static List<String> getHomePackages(Context context) {
        List packages = new ArrayList();
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");

        // The flag value 65536 is passed as given; each match adds its package name, so a package
        // with several home activities appears more than once.
        for (ResolveInfo info : packageManager.queryIntentActivities(intent, 65536)) {
            packages.add(info.activityInfo.packageName);
        }

        return packages;
    }

    /**
     * True when the top activity of the most recent running task is NoticeDialog, compared by
     * fully qualified class name.
     */
    public static boolean isTopActivityCurrentApp(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List tasks = activityManager.getRunningTasks(1);
        ActivityManager.RunningTaskInfo taskInfo = (ActivityManager.RunningTaskInfo) tasks.get(0);
        ComponentName topActivity = taskInfo.topActivity;
        return topActivity.getClassName().equals(NoticeDialog.class.getName());
    }

    /**
     * A null context counts as background. From API 21 it scans running processes with importance
     * value 100 and clears the flag when any of their packages is this app; otherwise it compares
     * the top task's package. Any case without a match returns true.
     */
    public static boolean isAppInBackground(Context context) {
        if (context == null) {
            return true;
        } else {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            boolean inBackground = true;
            if (activityManager != null && Build.VERSION.SDK_INT > 20) {
                List processes = activityManager.getRunningAppProcesses();
                if (processes != null) {
                    for (Object process : processes) {
                        // Only processes with importance value 100 are checked; a match in any of
                        // their packages marks the app as not in background, and the loop
                        // continues without stopping early.
                        if (((ActivityManager.RunningAppProcessInfo) process).importance == 100) {
                            String[] pkgList = ((ActivityManager.RunningAppProcessInfo) process).pkgList;
                            int count = pkgList.length;

                            for (int i = 0; i < count; ++i) {
                                String pkg = pkgList[i];
                                if (pkg.equals(context.getPackageName())) {
                                    inBackground = false;
                                }
                            }
                        }
                    }
                }
            } else {
                List tasks = activityManager.getRunningTasks(1);
                if (tasks != null) {
                    ComponentName topActivity = ((ActivityManager.RunningTaskInfo) tasks.get(0)).topActivity;
                    if (topActivity.getPackageName().equals(context.getPackageName())) {
                        inBackground = false;
                    }
                }
            }

            return inBackground;
        }
    }

    /**
     * Converts dp to pixels with the display density and truncates, so 10 dp at density 2.75 gives
     * 27.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static DensityUtil getInstance() {
        if (instance == null) {
            instance = new DensityUtil();
        }

        return instance;
    }

    /**
     * True when the configuration's orientation value is 1.
     */
    public static boolean isPortrait(Context aty) {
        return aty.getResources().getConfiguration().orientation == 1;
    }

    /**
     * Fills the shared Point with the default display's size; getScreenWidth refills it before
     * reading.
     */
    public final void init(Activity activity) {
        activity.getWindowManager().getDefaultDisplay().getSize(this.sizePoint);
    }

    /**
     * Refreshes the Point on every call, so the width follows the display's current size, and
     * returns its x.
     */
    public final int getScreenWidth(Activity activity) {
        activity.getWindowManager().getDefaultDisplay().getSize(this.sizePoint);
        return this.sizePoint.x;
    }

    /**
     * True when the top task's package is one of the home apps from getHomePackages, meaning a
     * launcher is in front.
     */
    public static boolean isLauncherForeground(Context app) {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        List list = am.getRunningTasks(1);
        ActivityManager.RunningTaskInfo rti = (ActivityManager.RunningTaskInfo) list.get(0);
        String name = rti.topActivity.getPackageName();

        List<String> launcherNames = getHomePackages(app);
        return launcherNames.contains(name);
    }
}
