/*
 * Abstract base for platform integrations that implements Iplatform with lifecycle hooks that only
 * log, default answers for the optional feature queries, and a shared token request flow. Methods
 * such as login, pay and exit are left to subclasses. init stores the activity and callback that
 * getToken, showT, onBackKey and the response handler later read, so it has to run before them.
 * getToken builds a fresh GetTokenApi, may derive a birthday from the age, and posts it through
 * NetTask. The single jsonResponse field then sends the reply to the listener saved by the latest
 * getToken call. Static helpers read manifest meta-data and force the process to exit.
 */
package com.dralato.release.platform;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.dralato.release.ICallback;
import com.dralato.release.YYReleaseSDK;
import com.dralato.release.api.GetTokenApi;
import com.dralato.release.inter.AgreeDialogCallback;
import com.dralato.release.inter.OnKeyPress;
import com.dralato.release.inter.RedPointListener;
import com.dralato.release.inter.SupportFuncListener;
import com.dralato.release.inter.SwitchAccountCallback;
import com.dralato.release.net.JsonResponse;
import com.dralato.release.net.NetTask;
import com.dralato.release.service.ITokenListener;
import com.dralato.release.service.InitService;
import com.dralato.release.util.SDKUtils;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public abstract class BasePlatform implements Iplatform {
    /**
     * Overwritten by each getToken call; because jsonResponse is shared, replies to earlier
     * overlapping requests also reach the most recently stored listener.
     */
    private ITokenListener iTokenListener;

    private static final String TAG = "BasePlatform";

    public static Context sContext;

    /**
     * Set only by init and null before it; used as the Toast context, for the app id lookup and
     * for logOut on code 8.
     */
    public Activity mActivity;

    /**
     * Stored by init and handed to YYReleaseSDK.onSdkExit in onBackKey.
     */
    protected ICallback mCallback;

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * Sent as platformId in every token request built by getToken.
     */
    public abstract String getPlatformId();

    @Override
    public void init(Activity activity, InitService.GameInitListener listener, ICallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    /**
     * This and the other lifecycle hooks below only log under the YYReleaseSDK tag; subclasses
     * override the ones they need.
     */
    @Override
    public void onPause(Activity activity) {
        Log.e("YYReleaseSDK", "onPause: ");
    }

    @Override
    public void onStop(Activity activity) {
        Log.e("YYReleaseSDK", "onStop: ");
    }

    @Override
    public void onResume(Activity activity) {
        Log.e("YYReleaseSDK", "onResume: ");
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.e("YYReleaseSDK", "onNewIntent: ");
    }

    @Override
    public void onRestart(Activity activity) {
        Log.e("YYReleaseSDK", "onRestart: ");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("YYReleaseSDK", "onActivityResult: ");
    }

    @Override
    public void onDestory(Activity activity) {
        Log.e("YYReleaseSDK", "onDestory: ");
    }

    @Override
    public void onStart(Activity activity) {
        Log.e("YYReleaseSDK", "onStart: ");
    }

    @Override
    public void showWinFloat(Activity activity) {
        Log.e("YYReleaseSDK", "showWinFloat: ");
    }

    @Override
    public void hideWinFloat(Activity activity) {
        Log.e("YYReleaseSDK", "hideWinFloat: ");
    }

    @Override
    public void onCreate(Activity activity) {
        Log.e("YYReleaseSDK", "onCreate: ");
    }

    @Override
    public void onBackPressed() {
        Log.e("YYReleaseSDK", "onBackPressed: ");
    }

    @Override
    public void attachBaseContext(Activity activity) {
        Log.e("YYReleaseSDK", "attachBaseContext: ");
    }

    @Override
    public void onConfigurationChanged() {
        Log.e("YYReleaseSDK", "onConfigurationChanged: ");
    }

    /**
     * Only uid, isAuthenticated, age, realName, id and birthday are read from the argument; the
     * app id comes from SDKUtils using mActivity and the platform id comes from the subclass.
     */
    public void getToken(GetTokenApi getTokenApi, ITokenListener iTokenListener) {
        this.iTokenListener = iTokenListener;

        GetTokenApi argpGetTokenApi = new GetTokenApi();
        argpGetTokenApi.setAppId(SDKUtils.getAppId(mActivity));
        argpGetTokenApi.setPlatformId(getPlatformId());
        argpGetTokenApi.setUid(getTokenApi.getUid());
        argpGetTokenApi.setIsAuthenticated(getTokenApi.getIsAuthenticated());
        argpGetTokenApi.setAge(getTokenApi.getAge());
        argpGetTokenApi.setRealName(getTokenApi.getRealName());
        argpGetTokenApi.setId(getTokenApi.getId());
        argpGetTokenApi.setBirthday(getTokenApi.getBirthday());
        // A birthday is derived only when isAuthenticated is "2" and no birthday was given; equals
        // is called on the copied value, so isAuthenticated must not be null. If age is also
        // empty, the error goes through jsonResponse to the listener just stored and no request is
        // sent.
        if (argpGetTokenApi.getIsAuthenticated().equals("2") && TextUtils.isEmpty(argpGetTokenApi.getBirthday())) {
            if (TextUtils.isEmpty(argpGetTokenApi.getAge())) {
                jsonResponse.requestError("缺少年龄参数");
                return;
            }
            // parseInt throws NumberFormatException if age is not a whole number.
            argpGetTokenApi.setBirthday(_age2Birthday(Integer.parseInt(argpGetTokenApi.getAge())));
        }

        // The response handler must be attached before posting, because the reply is only
        // delivered through it.
        argpGetTokenApi.setResponse(jsonResponse);
        new NetTask().postExecute(argpGetTokenApi);
    }

    /**
     * Branches on the numeric code of the reply: 0 hands the token to the listener, 8 shows the
     * server message and calls logOut, and any other code shows a generic login failure toast.
     */
    private JsonResponse jsonResponse = new JsonResponse() {
        @Override
        public void requestSuccess(JSONObject jsonObject) {

            Log.e(TAG, "回传jsonObject" + jsonObject.toString());

            // optInt returns 0 when "code" is absent, so a reply without a code takes the success
            // branch, and optString then yields an empty token if "token" is missing too.
            int code = jsonObject.optInt("code");

            String msg = jsonObject.optString("msg");

            if (iTokenListener != null) {

                if (code == 0) {
                    String token = jsonObject.optString("token");
                    iTokenListener.onGetTokenListener(token);

                } else if (code == 8) {
                    Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                    // logOut is called with a null listener and null game info, so subclass
                    // implementations must accept both.
                    logOut(mActivity, null, null);
                } else {
                    Toast.makeText(mActivity, "登陆异常", Toast.LENGTH_SHORT).show();

                }

            } else {
                Toast.makeText(mActivity, "iTokenListener不能为空！", Toast.LENGTH_SHORT).show();
            }

        }


        @Override
        public void requestError(String e) {
            iTokenListener.onError(e);
        }
    };


    @Override
    public void onAppCreate(Application application) {
        Log.e("YYReleaseSDK", "onAppCreate: ");
    }

    @Override
    public void onAppAttachBaseContext(Context base, Application application) {
        Log.e("YYReleaseSDK", "onAppAttachBaseContext: ");
    }

    @Override
    public void onAppConfigurationChanged(Configuration newConfig, Application application) {
        Log.e("YYReleaseSDK", "onAppConfigurationChanged: ");
    }

    @Override
    public void onAppTerminate(Application application) {
        Log.e("YYReleaseSDK", "onAppTerminate: ");
    }

    /**
     * A null activity makes this a no-op. Otherwise the toast is queued on the UI thread first;
     * then, 2000 ms later on the main looper, the home screen is started in a new task and the
     * current process is killed.
     */
    public static void delayExit(final Activity activity) {
        if (activity == null) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, "请在游戏退出后重新登陆", Toast.LENGTH_SHORT).show();
            }
        });

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.addCategory(Intent.CATEGORY_HOME);
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(home);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }, 2000);
    }

    /**
     * A missing key gives the string "null", because the lookup result is concatenated with "";
     * non-string values come back as their text form. An empty string is returned only when the
     * package lookup throws.
     */
    public static String getValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String msg = info.metaData.get(key) + "";
            return msg;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Logs with an empty tag and shows a long toast on the UI thread; nothing is shown before init
     * sets mActivity, and a null msg is displayed as "null".
     */
    public void showT(final String msg) {
        Log.e("", msg + "");
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mActivity, "" + msg, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * onKeyPress is ignored; the back key is treated as an SDK exit request that uses the stored
     * callback.
     */
    public void onBackKey(Activity activity, OnKeyPress onKeyPress) {
        Log.e("YYReleaseSDK", "onBackKey: ");
        YYReleaseSDK.getInstance().onSdkExit(activity, null, mCallback);
    }

    /**
     * The subtraction runs before the concatenation, so age 18 in year Y gives the number Y-18
     * followed by "1230", which is always December 30 of that year in yyyyMMdd form.
     */
    public String _age2Birthday(int age) {
        //得到年份
        SimpleDateFormat smt = new SimpleDateFormat("yyyy");
        //得到birthday
        String year = smt.format(new Date(System.currentTimeMillis()));
        return Integer.parseInt(year) - age + "1230";
    }


    /**
     * Returns true below API 23 or when the permission is already granted. Otherwise it shows a
     * toast and asks for the permission with request code 1, then returns false at once without
     * waiting for the user's answer.
     */
    public boolean checkSDPermissionBase(Activity activity) {
        if (Build.VERSION.SDK_INT >= 23 &&
                activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            Toast.makeText(activity, "请授权读写权限，否则⽆法正常使⽤本应⽤！", Toast.LENGTH_SHORT).show();

            try {
                // The support-library ActivityCompat is reached by reflection, so a build without
                // it only logs the exception and no permission prompt appears.
                Class<?> clazz = Class.forName("android.support.v4.app.ActivityCompat");
                if (clazz != null) {
                    Method method = clazz.getMethod("requestPermissions", Activity.class, String[].class, int.class);
                    if (method != null) {
                        method.invoke(null, activity, permissions, 1);
                    }
                }
            } catch (Exception e) {
                Log.d(TAG, "checkSDPermission: " + e.toString());
            }

            return false;
        }
        return true;

    }

    /**
     * 读取YG_SPLASH meta-data，值为"0"时返回true
     */
    public static boolean isLandscape(Context context) {
        String disnsidebannerStr = SDKUtils.getMeteData(context, "YG_SPLASH");
        if (disnsidebannerStr.equals("0")) {
            return true;
        }
        return false;
    }

    /**
     * By default this and invokeSupportFunc report code 0, an empty message and false straight
     * away on the caller's thread; a null listener means nothing is reported.
     */
    @Override
    public void checkSupportFunc(Activity activity, String module, SupportFuncListener supportFuncListener) {
        Log.e(TAG, "checkSupportFunc");
        if (null == supportFuncListener) {
            return;
        }
        supportFuncListener.onResult(0, "", false);
    }

    @Override
    public void invokeSupportFunc(Activity activity, String module, SupportFuncListener supportFuncListener) {
        Log.e(TAG, "invokeSupportFunc");
        if (null == supportFuncListener) {
            return;
        }

        supportFuncListener.onResult(0, "", false);
    }

    /**
     * By default reports code 0, an empty message and a count of 0; a null listener gets nothing.
     */
    @Override
    public void invokeRedPoint(Activity activity, String args, RedPointListener redPointListener) {
        Log.e(TAG, "invokeRedPoint");
        if (null == redPointListener) {
            return;
        }

        redPointListener.onResult(0, "", 0L);
    }

    /**
     * The callback is not stored, so by default no switch-account event reaches it.
     */
    @Override
    public void setSwitchCallback(Activity activity, SwitchAccountCallback switchAccountCallback) {
        Log.e("YYReleaseSDK", "setSwitchCallback ");
    }

    /**
     * No dialog is shown; agree() runs at once on the caller's thread, so the callback must not be
     * null.
     */
    @Override
    public void showAgreementDialog(Activity activity, AgreeDialogCallback agreeDialogCallback) {
        Log.e("YYReleaseSDK", "showAgreementDialog ");
        agreeDialogCallback.agree();
    }

    /**
     * 根据是否成年返回固定的生日
     */
    public String birthdayGenera(boolean adult) {
        if (adult) {
            return "19911209";
        }

        return "20090101";
    }

    /**
     * Default is false; subclasses that provide their own logout UI override it.
     */
    @Override
    public boolean suportLogoutUI() {
        return false;
    }
}
