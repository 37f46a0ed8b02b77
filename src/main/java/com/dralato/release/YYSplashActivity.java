/*
 * Shows an optional full-screen splash image and then hands control to a launcher activity whose
 * class name is read from the app's DXH_JUMP meta-data. The static jump(Context, boolean) starts
 * this activity with the isActive flag, and onCreate uses that flag to pick the image. The
 * YG_SPLASH meta-data value decides whether the image is shown for two seconds first or skipped.
 * The instance jump() then either finishes and opens the configured activity or falls through to
 * the onSplashStop hook.
 */
package com.dralato.release;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dralato.release.util.SDKUtils;

public class YYSplashActivity extends Activity {

    /**
     * Intent extra key that links the static launcher to onCreate, which reads the flag back with
     * a default of false.
     */
    private static final String KEY_ACTIVE = "isActive";

    /**
     * Set once in onCreate from the intent and read again in jump(), where true makes the splash
     * finish itself before anything else.
     */
    private boolean isActive;

    String metaData = "<meta-data android:name=\"DXH_JUMP\" android:value=\"\"/>";

    /**
     * Entry point for other code: b becomes isActive, which selects the image set and whether
     * jump() finishes this activity first.
     */
    public static void jump(Context context, boolean b) {
        Intent intent = new Intent(context, YYSplashActivity.class);
        intent.putExtra(KEY_ACTIVE, b);
        context.startActivity(intent);
    }

    /**
     * Created during construction, so it is bound to the activity's main looper and the delayed
     * jump runs on the UI thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isActive = getIntent().getBooleanExtra(KEY_ACTIVE, false);

        // True for any requested orientation other than portrait, including unspecified; in that
        // case an active splash uses the "_h" drawable.
        boolean isVertical = getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        String imgName = "";
        if (isActive) {
            imgName = isVertical ? "yy_release_sdk_h" : "yy_release_sdk_s";
        } else {
            imgName = "crash_screen";
        }

        // Both window calls come before setContentView, because a window feature can only be
        // requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Only the exact string "0" shows the image; null, an empty value or any other value goes
        // straight to jump().
        String sp = SDKUtils.getMeteData(this, "YG_SPLASH");
        Log.e("YYSplashActivity-", "splash = " + sp);
        if ("0".equals(sp)) {
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            linearLayout.setBackgroundColor(Color.WHITE);

            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            imgParams.gravity = Gravity.FILL;
            imageView.setLayoutParams(imgParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The drawable is looked up by name at runtime, so the chosen name must exist in this
            // package's drawable resources.
            imageView.setImageResource(getResources().getIdentifier(imgName, "drawable", getPackageName()));

            linearLayout.addView(imageView);
            setContentView(linearLayout);
            // The image stays up for 2000 ms before jump() runs on the main thread.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    jump();
                }
            }, 2000);
        } else {
            jump();
        }
    }

    /**
     * Returns the DXH_JUMP meta-data string, or "" when the package cannot be found or the value
     * is empty.
     */
    public static String getMetaData(Context context) {
        ApplicationInfo appInfo = null;
        String metaString2 = "";
        try {
            appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String metaString = appInfo.metaData.getString("DXH_JUMP");
            // Appending to "" turns a missing key into the text "null", which the check below maps
            // back to "".
            metaString2 += metaString;
            if (TextUtils.isEmpty(metaString2) || TextUtils.equals(metaString2, "null")) {
                return "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return metaString2;
    }


    public void jump() {

        // The finish here does not return, so the meta-data lookup and any launch below still run.
        if (isActive) {
            finish();
        }

        String metaData = getMetaData(this);
        // With no target class configured, control goes to onSplashStop; when isActive is false
        // the splash then stays open.
        if (TextUtils.isEmpty(metaData)) {
            onSplashStop();
            return;
        }

        String packgName = this.getPackageName();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // The meta-data value is used as the class name inside this package, so it must be a fully
        // qualified activity name.
        ComponentName c1 = new ComponentName(packgName, metaData);
        intent.setComponent(c1);
        startActivity(intent);
        finish();

        // Called right after startActivity and finish so that the switch to the target activity
        // plays no animation.
        overridePendingTransition(0, 0);
    }

    /**
     * Empty hook, public so a subclass can react when no jump target is configured.
     */
    public void onSplashStop() {

    }

}
