// Stand-in for Android_CN_OAID's DeviceIdentifier (com.github.gzuliyujiang.oaid): answers the ids the device
// holds (ANDROID_ID, the IMEI where readable) and an empty OAID, which only a phone maker's id service gives.
package com.github.gzuliyujiang.oaid;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

public class DeviceIdentifier {
    private static final String TAG = "DeviceIdentifier";

    public static void register(Application application) {
        Log.i(TAG, "register: OAID not supported on this device");
    }

    public static String getOAID(Context context) {
        return "";
    }

    public static String getAndroidID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    public static String getIMEI(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = telephonyManager == null ? null : telephonyManager.getImei();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }
}
