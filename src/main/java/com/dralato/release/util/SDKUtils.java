/*
 * Static helpers for the SDK layer. Most of them read this app's manifest meta-data through
 * PackageManager: tagged strings, raw strings, the app id, an async-task setting and an agreement
 * flag. Others turn maps into JSON text, normalise strings and show a dialog that forces an exit.
 * initInterface loads the platform implementation by reflection in two steps: a locator class
 * implementing FN names the class implementing Iplatform. The only shared state written here is
 * NetTask.ASYNC_TASK_CONFIG, set by initAsyncTask.
 */
package com.dralato.release.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.dralato.release.FN;
import com.dralato.release.net.NetTask;
import com.dralato.release.platform.BasePlatform;
import com.dralato.release.platform.Iplatform;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKUtils {

    /**
     * Returns the text after the first ":" only when the value starts with "<key>:", otherwise
     * null. For example, key "CH" with value "CH:abc" gives "abc". Because split cuts at every
     * colon, "CH:abc:d" also gives just "abc". A failed package lookup is printed and yields null.
     */
    public static String getMeteData(Context context, String key) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String merta = info.metaData.getString(key);
            if (merta == null) {
                return null;
            }
            if (merta.startsWith(key + ":")) {
                return merta.split(":")[1];
            }
            return null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same lookup as getMeteData but returns the stored string untouched, with no prefix check.
     */
    public static String getMeteDataNoTag(Context context, String key) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String merta = info.metaData.getString(key);
            if (merta == null) {
                return null;
            }
            return merta;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A missing key stores the default 0. If the package lookup fails, the assignment is skipped
     * and NetTask.ASYNC_TASK_CONFIG keeps its previous value.
     */
    public static void initAsyncTask(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            NetTask.ASYNC_TASK_CONFIG = info.metaData.getInt("ASYNC_TASK_CONFIG", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Unlike getMeteData, the prefix is removed with replace, so any colons after it survive. For
     * example, "YG_APPID:12:34" gives "12:34". Values without the prefix give null.
     */
    public static String getAppId(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String merta = info.metaData.getString("YG_APPID");
            if (merta == null) {
                return null;
            }
            if (merta.startsWith("YG_APPID:")) {
                return merta.replace("YG_APPID:", "");
            }
            return null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getSKCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * An empty map yields null rather than "[]". Each entry becomes {"key":k,"value":v}, with v
     * turned into a string, so a null value is written as "null". Entry order follows the map's
     * own iteration order.
     */
    public static String mapToJsonArrayString(Map<String, Object> map) {
        if (map.isEmpty()) {
            return null;
        }
        JSONArray array = new JSONArray();
        for (String key : map.keySet()) {
            JSONObject js = new JSONObject();
            try {
                js.put("key", key);
                js.put("value", map.get(key) + "");
                array.put(js);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array.toString();
    }

    /**
     * An empty map gives "{}". A failing put is printed and skipped, so the other keys are still
     * written.
     */
    public static String mapToJson(Map<String, String> map) {
        JSONObject js = new JSONObject();

        for (String key : map.keySet()) {
            try {
                js.put(key, map.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return js.toString();
    }

    /**
     * True for null or a zero-length string. Whitespace counts as content.
     */
    public static boolean isEmpty(String string) {
        if (string == null) {
            return true;
        }
        return string.length() == 0;
    }


    /**
     * Loads a class by its fully qualified name and builds it through its declared no-argument
     * constructor. An empty name, a missing class, no such constructor, or an inaccessible or
     * throwing constructor each give null. The numbered log lines show which step was reached.
     */
    public static Object getObjectByFullPackageName(String packageName) {
        Log.e("YYReleaseSDK", "getObjectByFullPackageName 1" + packageName);
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        Log.e("YYReleaseSDK", "getObjectByFullPackageName 2");
        Class clz = null;
        try {
            Log.e("YYReleaseSDK", "getObjectByFullPackageName 3");
            clz = Class.forName(packageName);
            Log.e("YYReleaseSDK", "getObjectByFullPackageName 4");
        } catch (ClassNotFoundException e) {
            Log.e("YYReleaseSDK", "getObjectByFullPackageName 5 " + e.toString());
            e.printStackTrace();
            return null;
        }
        Log.e("YYReleaseSDK", "getObjectByFullPackageName 6");
        try {
            Constructor con = clz.getDeclaredConstructor();
            Log.e("YYReleaseSDK", "getObjectByFullPackageName 7");
            if (con == null) {
                Log.e("YYReleaseSDK", "getObjectByFullPackageName 8");
                return null;
            }
            Log.e("YYReleaseSDK", "getObjectByFullPackageName 9");
            return con.newInstance();
        } catch (Exception e) {
            Log.e("YYReleaseSDK", "getObjectByFullPackageName 10 " + e.toString());
            e.printStackTrace();
            Log.e("YYReleaseSDK", "getObjectByFullPackageName 11");
            return null;
        }

    }

    /**
     * Two-step lookup. The first class must implement FN, and its getFN() supplies the name of a
     * second class, which must implement Iplatform. Any break in this chain returns null. The last
     * log step tells where it stopped: 11 for no first object, 10 for not FN, 9 for no second
     * object, 8 for not Iplatform.
     */
    public static Iplatform initInterface(String fullPackageName) {
        Log.e("YYReleaseSDK", "initInterface 1");
        Object obj = getObjectByFullPackageName(fullPackageName);
        Log.e("YYReleaseSDK", "initInterface 2");
        if (obj != null) {
            Log.e("YYReleaseSDK", "initInterface 3");
            if (obj instanceof FN) {


                Log.e("YYReleaseSDK", "initInterface 4");
                obj = getObjectByFullPackageName(((FN) obj).getFN());

                Log.e("YYReleaseSDK", "initInterface 5");
                if (obj != null) {
                    Log.e("YYReleaseSDK", "initInterface 6");
                    if (obj instanceof Iplatform) {
                        Log.e("YYReleaseSDK", "initInterface 7");
                        return (Iplatform) obj;
                    } else {
                        Log.e("YYReleaseSDK", "initInterface 8");
                    }

                } else {
                    Log.e("YYReleaseSDK", "initInterface 9");
                }

            } else {
                Log.e("YYReleaseSDK", "initInterface 10");
            }
        } else {
            Log.e("YYReleaseSDK", "initInterface 11");
        }
        return null;
    }

    public static ApplicationInfo debugInfo;

    // 将当前 ActivityThread 标记为已显示隐藏API警告，避免弹出警告框
    private void disableHiddenApiWarning() {
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            // currentActivityThread is static, so it is invoked with a null receiver. Any
            // reflection failure is printed and ignored.
            Method threadMethod = threadClass.getDeclaredMethod("currentActivityThread");
            threadMethod.setAccessible(true);
            Object currentThreadObject = threadMethod.invoke(null);
            Field mHiddenApiWarningShownField = threadClass.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShownField.setAccessible(true);
            mHiddenApiWarningShownField.setBoolean(currentThreadObject, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * The dialog cannot be cancelled, so its single button is the only way to close it, and that
     * button calls BasePlatform.delayExit on the same activity.
     */
    public static void showNotSupportLogOut(final Activity activity) {
        new AlertDialog.Builder(activity, 5)
                .setTitle("提示")
                .setMessage("暂时不支持切换账号。请退出后重新登陆")
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        BasePlatform.delayExit(activity);
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Returns the input unchanged when it parses as an int, otherwise "-1". For example, "42"
     * stays "42". "abc", null, " 42" and "3000000000" (beyond the int range) each give "-1".
     */
    public static String checkNumberStr(String numberStr) {
        try {
            int code = Integer.parseInt(numberStr);
            return numberStr;
        } catch (Exception e) {
            Log.e("YYReleaseSDK", String.format("checkNumberStr: %s can't not parse to Int. set to Default", numberStr));
            return "-1";
        }
    }

    //处理字符串 拼接/
    private static String dealStringUrl(String originalUrl) {
        // A string that already ends in "/" is returned as is. The emptiness check keeps "" from
        // becoming "/". For example, "api/v1" becomes "api/v1/".
        String dealString = originalUrl;
        if (dealString.endsWith("/")) {
            return dealString;
        }
        if (!TextUtils.isEmpty(dealString)) {
            dealString = dealString + "/";
        }
        return dealString;
    }

    /**
     * Reads the boolean meta-data entry. It is false when the entry is absent or the package
     * lookup fails.
     */
    public static boolean getAgreementSetting(Context context) {
        boolean param;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            param = info.metaData.getBoolean("SHOW_AGREEMENT_DIALOG");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            param = false;
        }
        return param;
    }
}
