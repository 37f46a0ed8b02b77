/*
 * Static helpers for an Android app. They read the screen size, convert between dp and px, format
 * byte counts, show a three-button dialog on the UI thread, read the app version code, check for
 * Wi-Fi, hide the system bars and copy text to the clipboard. The three layout-param builders fit
 * a box of a given height-to-width ratio inside the screen, using the same two screen getters.
 */
package com.welrebex.Src.Util;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import com.welrebex.Src.Data.DialogButtonData;

public class Util {
    public Util() {

    }

    //获得屏幕的宽度
    public static int getScreenWidth(Context context){
        return context.getResources().getDisplayMetrics().widthPixels;
    }
    //获得屏幕的高度
    public static int getScreenHeight(Context context){
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    //dp转px
    public static int dip2px(Context context, float dpValue) {
        // densityDpi is dots per inch, and 160 (DENSITY_DEFAULT) divided by it is the dp per
        // pixel, so dividing by that multiplies by the density. Example: 10 dp at 480 dpi gives 10
        // / (160/480) = 30, and adding 0.5 before truncation rounds the result to 30 px.
        final float scale = context.getResources().getDisplayMetrics().densityDpi;
        return (int) (dpValue / (DisplayMetrics.DENSITY_DEFAULT / scale) +  0.5f);
    }
    // px转dp
    public static int px2dip(Context context, float pxValue) {
        // This is the inverse of dip2px. 30 px at 480 dpi gives 30 × (160/480) = 10, and the added
        // 0.5 makes truncation round to the nearest dp for positive values.
        final float scale = context.getResources().getDisplayMetrics().densityDpi;
        return (int)(pxValue * (DisplayMetrics.DENSITY_DEFAULT / scale) + 0.5f);
    }

    /**
     * Formats a byte count with two decimals and the largest binary unit it reaches. Anything
     * below 1 MB, including 0 and values under 1 KB, is shown in KB. Example: 1536 gives 1.50KB
     * and 3145728 gives 3.00MB. String.format uses the default locale, so the decimal separator
     * can differ.
     */
    public static String byteConversion(float number) {
        String result = "";
        // 1024*1024*1024 is 1073741824, which still fits in an int before the comparison promotes
        // it to float.
        if (number >= (1024 * 1024 * 1024)) {
            number = number / (1024 * 1024 * 1024);
            result = String.format("%.2f", number) + "GB";
        } else if (number >= (1024 * 1024)) {
            number = number / (1024 * 1024);
            result = String.format("%.2f", number) + "MB";
        } else {
            number = number / 1024;
            result = String.format("%.2f", number) + "KB";
        }
        return result;
    }

    /**
     * Posts to the UI thread so callers on any thread can show the dialog. The three slots map to
     * the positive, negative and neutral buttons in that order, and a null slot leaves that button
     * out.
     */
    public static void dialog(Activity activity, String title, String message, Boolean cancelable, DialogButtonData dialogButtonData1, DialogButtonData dialogButtonData2, DialogButtonData dialogButtonData3) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(title);
                builder.setMessage(message);
                builder.setCancelable(cancelable);
                if(dialogButtonData1 != null){
                    builder.setPositiveButton(dialogButtonData1.text, dialogButtonData1.listener);
                }
                if(dialogButtonData2 != null){
                    builder.setNegativeButton(dialogButtonData2.text, dialogButtonData2.listener);
                }
                if(dialogButtonData3 != null){
                    builder.setNeutralButton(dialogButtonData3.text, dialogButtonData3.listener);
                }
                builder.show();
            }
        });
    }


    /**
     * Reads this app's own version code from PackageManager and returns 0 if the lookup throws
     * NameNotFoundException.
     */
    public static int packageCode(Context context){
        PackageManager manager = context.getPackageManager();
        int code = 0;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * Returns true only when there is an active network and its type is Wi-Fi, so having no active
     * network yields false.
     */
    public static boolean isWIFI(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
        return activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Same as the four-argument form with no size adjustment.
     */
    public static RelativeLayout.LayoutParams getAdaptationRelativeLayoutParams(Context context, Float aspectRatio) {
        return getAdaptationRelativeLayoutParams(context, aspectRatio,0,0);
    }
    //根据比例自适应RelativeLayouParams
    public static RelativeLayout.LayoutParams getAdaptationRelativeLayoutParams(Context context, Float aspectRatio, int widthAdjustment, int heightAdjustment) {
        RelativeLayout.LayoutParams layoutParams = null;
        int screenWidth = Util.getScreenWidth(context);
        int screenHeight = Util.getScreenHeight(context);
        // aspectRatio is height over width. If the screen is relatively wider than that, the
        // height is kept and the width derived; otherwise the width is kept and the height
        // derived. Example with ratio 1.5: a 2340×1080 screen gives 1080/2340 ≈ 0.46 < 1.5, so the
        // box is 720×1080, while a 1080×2340 screen gives 1080×1620. The adjustments are added
        // after fitting.
        if(screenHeight/(float)screenWidth < aspectRatio){
            layoutParams = new RelativeLayout.LayoutParams((int)(screenHeight / aspectRatio) + widthAdjustment, screenHeight + heightAdjustment);
        }else{
            layoutParams = new RelativeLayout.LayoutParams(screenWidth + widthAdjustment, (int)(screenWidth * aspectRatio) + heightAdjustment);
        }
        return layoutParams;
    }
    /**
     * FrameLayout variant with the same fitting rule; only the params class differs.
     */
    public static FrameLayout.LayoutParams getAdaptationFrameLayoutParams(Context context, Float aspectRatio) {
        return getAdaptationFrameLayoutParams(context, aspectRatio,0,0);
    }
    //根据比例自适应FrameLayoutParams
    public static FrameLayout.LayoutParams getAdaptationFrameLayoutParams(Context context, Float aspectRatio, int widthAdjustment, int heightAdjustment) {
        FrameLayout.LayoutParams layoutParams = null;
        int screenWidth = Util.getScreenWidth(context);
        int screenHeight = Util.getScreenHeight(context);
        if(screenHeight/(float)screenWidth < aspectRatio){
            layoutParams = new FrameLayout.LayoutParams((int)(screenHeight / aspectRatio) + widthAdjustment, screenHeight + heightAdjustment);
        }else{
            layoutParams = new FrameLayout.LayoutParams(screenWidth + widthAdjustment, (int)(screenWidth * aspectRatio) + heightAdjustment);
        }
        return layoutParams;
    }
    /**
     * LinearLayout variant with the same fitting rule as the two above.
     */
    public static LinearLayout.LayoutParams getAdaptationLinearLayoutParams(Context context, Float aspectRatio) {
        return getAdaptationLinearLayoutParams(context, aspectRatio,0,0);
    }
    //根据比例自适应LinearLayouParams
    public static LinearLayout.LayoutParams getAdaptationLinearLayoutParams(Context context, Float aspectRatio, int widthAdjustment, int heightAdjustment) {
        LinearLayout.LayoutParams layoutParams = null;
        int screenWidth = Util.getScreenWidth(context);
        int screenHeight = Util.getScreenHeight(context);
        if(screenHeight/(float)screenWidth < aspectRatio){
            layoutParams = new LinearLayout.LayoutParams((int)(screenHeight / aspectRatio) + widthAdjustment, screenHeight + heightAdjustment);
        }else{
            layoutParams = new LinearLayout.LayoutParams(screenWidth + widthAdjustment, (int)(screenWidth * aspectRatio) + heightAdjustment);
        }
        return layoutParams;
    }

    /**
     * Hides the system bars depending on API level. Levels 12–18 pass View.GONE as the visibility
     * flags, and levels 19 through 28 set immersive-sticky fullscreen flags. Above 28, the window
     * is also allowed into display cutouts on the short edges before the same flags are set. The
     * second branch already takes level 28, so the third runs only above it, and level 11 and
     * below does nothing.
     */
    public static void hideBottomUIMenu(Activity activity) {
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            // lower api
            View v = activity.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && Build.VERSION.SDK_INT >= 19) {
            View decorView = activity.getWindow().getDecorView();
            // Sticky immersive mode keeps the bars hidden again after a swipe briefly reveals
            // them.
            int uiOptions =  View.SYSTEM_UI_FLAG_HIDE_NAVIGATION  //隐藏导航栏
                    |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN //隐藏系统UI
                    |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY   //继续保持沉浸模式
                    |View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        } else if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
            View decorView = activity.getWindow().getDecorView();
            int uiOptions =  View.SYSTEM_UI_FLAG_HIDE_NAVIGATION  //隐藏导航栏
                    |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN //隐藏系统UI
                    |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY   //继续保持沉浸模式
                    |View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Puts the text on the system clipboard through the android.content ClipboardManager.
     */
    public static void stringCopy(Activity activity, String Content)
    {
        ClipboardManager cmbCopy = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cmbCopy.setText(Content);
    }
}
