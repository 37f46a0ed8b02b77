/*
 * Shows a permission screen at startup, makes sure TordaRex gets initialised, and then finishes so
 * its caller can continue. onCreate first sets result 1102, so finishing early reports that code;
 * goNextUi, posted 1000 ms after initialisation, replaces it with RESULT_OK. On API levels below
 * 23, or once phone-state and write access are already granted, it initialises at once; otherwise
 * it asks for permissions and initialises in onRequestPermissionsResult. Any exception during the
 * check initialises the SDK and finishes straight away with 1102.
 */
package com.dralato.release.platform;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.pelterel.sdk.TordaRex;

public class permissionActivity extends Activity {

    /**
     * Result set at start-up and on the exception path; only goNextUi replaces it.
     */
    private int RESULT_PERMISSION_CODE = 1102;
    private static final int REQUEST_ALL = 0;
    /**
     * The no-argument Handler binds to the looper of the thread that loads this class.
     */
    private static Handler handler = new Handler();
    private static String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };
    private String mHTC_gamecode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finds the layout by name at run time; getLayout returns 0 when no activity_permission
        // layout exists.
        int layout = getLayout(this, "activity_permission");
        setContentView(layout);
        setResult(RESULT_PERMISSION_CODE);
        mHTC_gamecode = getHTC_GAMECODE(permissionActivity.this);
        checkPermission(this, "game10001");
    }

    /**
     * Asks for all of PERMISSIONS only when phone-state or write access is missing; read access
     * alone is never checked.
     */
    @SuppressLint("NewApi")
    private void checkPermission(Context context, String gameName) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                TordaRex.initTordaRex(permissionActivity.this, mHTC_gamecode);
                handler.postDelayed(goNextUiRunnable, 1000);
            } else {
                if(ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)!= PackageManager.PERMISSION_GRANTED
                        ||ContextCompat.checkSelfPermission(context,Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED ){
                    requestPermissions(PERMISSIONS,REQUEST_ALL);
                } else {
                    TordaRex.initTordaRex(permissionActivity.this, mHTC_gamecode);
                    handler.postDelayed(goNextUiRunnable, 1000);
                }

            }
        } catch (Exception e) {
            TordaRex.initTordaRex(permissionActivity.this, mHTC_gamecode);
            setResult(RESULT_PERMISSION_CODE);
            finish();
        }
    }
    @Override
    @SuppressLint("NewApi")
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("permissionsResult",requestCode+"-----"+(permissions.length > 0 ? permissions[0] : ""));
        // Goes ahead for REQUEST_ALL whatever grantResults holds, so denied permissions still lead
        // to initialisation and RESULT_OK.
        if(requestCode == REQUEST_ALL){
            TordaRex.initTordaRex(permissionActivity.this, mHTC_gamecode);
            handler.postDelayed(goNextUiRunnable, 1000);
        }
    }

    private Runnable goNextUiRunnable = new Runnable() {
        @Override
        public void run() {

            goNextUi();
        }
    };
    private void goNextUi() {
        setResult(Activity.RESULT_OK);
        finish();
    }
    public int getLayout(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }
    /**
     * Same parsing as NewHTCPlatform.getHTC_GAMECODE: "HTC_GAMECODE:abc" gives "abc", and a
     * missing entry or prefix gives null.
     */
    public static String getHTC_GAMECODE(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            String HTC_GAMECODE = appInfo.metaData.getString("HTC_GAMECODE");
            if (HTC_GAMECODE == null) {
                return null;
            }
            if (!HTC_GAMECODE.startsWith("HTC_GAMECODE:")) {
                return null;
            }
            String[] split = HTC_GAMECODE.split(":");
            HTC_GAMECODE = split[1];
            return HTC_GAMECODE;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
