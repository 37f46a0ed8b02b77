/*
 * Collects device identifiers and traits once into a process-wide singleton whose public fields
 * hold the results. getInstance stores the application Context in a static field and, on first use
 * only, runs collectPhoneInfo, which fills the remaining fields in a fixed order. IDs come from
 * the Tracking SDK, TelephonyManager, a SERIAL.DAT file on external storage and SharedPreferences
 * entries through SpUtil2. Random UUIDs are generated and saved when no stored value exists.
 * toString joins the fields with the network type and a fixed location.
 */
package com.ixvelio.gamble.proxy.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.reyun.tracking.sdk.Tracking;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;

public class PhoneInfoUtil {
    public String uuidStr;
    public static String brand = Build.BRAND;
    public static String model = Build.MODEL;
    public int androidLevel = Build.VERSION.SDK_INT;
    public String androidVersion = Build.VERSION.RELEASE;
    /**
     * These defaults survive only if a SecurityException interrupts collectPhoneInfo before the
     * matching assignment.
     */
    public String IMEI = "000000000000000";
    public String IMSI = "ffffffffffffffff";
    public String operatorCodeStr = "4";
    public String android_Id = "";
    public String resolution = "";
    public String mac = "";
    public String isEmulator = "0";
    public String isRoot = "0";
    public String serial = "";
    public String serialNumber = "";
    public String language;
    private TelephonyManager mTelephonyManager;
    public String utma = "";
    public String deviceInfo = "";
    /**
     * Set by the first getInstance call to the application Context; Contexts passed on later calls
     * are ignored.
     */
    private static Context mContext;
    private static volatile PhoneInfoUtil _instance;

    private PhoneInfoUtil() {
        collectPhoneInfo();
    }

    /**
     * mContext must be set before the constructor runs, because collectPhoneInfo reads it; the
     * instance itself is created under the class lock.
     */
    public static PhoneInfoUtil getInstance(Context context) {
        if (mContext == null) {
            mContext = context.getApplicationContext();
        }

        synchronized (PhoneInfoUtil.class) {
            if (_instance == null) {
                _instance = new PhoneInfoUtil();
            }
        }

        return _instance;
    }

    /**
     * getOperator returns these codes, and UNKNOWN's 4 matches the operatorCodeStr default.
     */
    enum Operator {
        CHINA_MOBILE(1), CHINA_UNI(2), CHINA_TELECOM(3), UNKNOWN(4);

        /**
         * valueOf throws IllegalArgumentException for a name that is not a constant.
         */
        public static Operator fromName(String name) {
            return Operator.valueOf(Operator.class, name);
        }

        public static Operator[] copyValues() {
            return Operator.values().clone();
        }

        Operator(int index) {
            this.code = index;
        }

        int code;

        protected int getCode() {
            return this.code;
        }
    }

    public String getNetWorkType() {
        return NetworkUtil.getNetworkType(mContext) + "";
    }

    public String getLocation() {
        return "0,0";
    }

    private void collectPhoneInfo() {
        // A SecurityException here skips the remaining reads in this block and leaves their
        // defaults.
        try {
            mTelephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            IMEI = getIMEI();
            IMSI = getIMSI();
            android_Id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (SecurityException e) {
            LogUtil.exception(e);
        }

        // The operator is derived from IMSI, so getIMSI must have run first.
        operatorCodeStr = getOperator() + "";
        resolution = getResolution();
        // serial and serialNumber come from two separate getSerial calls, and each call may read
        // or write the file and preferences.
        serial = getSerial();
        serialNumber = getSerial();
        mac = NetworkUtil.getMacAddress(mContext);
        isEmulator = getEmulatorNum();
        isRoot = getRootNum();
        deviceInfo = getDeviceInfo();
        // generateUTMA reads serial, so it must run after getSerial.
        utma = generateUTMA();
        uuidStr = generateUUID();
        language = getLanguage();
    }

    private String getIMEI() {
        // Prefers the Tracking SDK device ID unless it is empty, "unknown" or "_default_".
        // Otherwise it uses TelephonyManager's device ID, and if that is null or throws, it falls
        // back to getSerial.
        if(!TextUtils.isEmpty(Tracking.getDeviceId())) {
            if(!Tracking.getDeviceId().equals("unknown") && !Tracking.getDeviceId().equals("_default_")) {
                LogUtil.i("Gamble_Common", "获取 Tracking.getDeviceId = " + Tracking.getDeviceId());
                return Tracking.getDeviceId();
            }
        }
        try {
            if (null != mTelephonyManager.getDeviceId()) {
                return mTelephonyManager.getDeviceId();
            }
        } catch (Exception e) {
            LogUtil.exception(e);
        }
        return getSerial();
    }

    private String getIMSI() {
        String imsi = "ffffffffffffffff";
        try {
            if (mTelephonyManager != null) {
                // getSubscriberId returns null when no subscriber ID is available; that replaces
                // the default and makes getOperator pick UNKNOWN.
                imsi = mTelephonyManager.getSubscriberId();
            }
        } catch (SecurityException e) {
            LogUtil.exception(e);
        }

        return imsi;
    }

    /**
     * Matches IMSI prefixes against three fixed groups mapped to CHINA_MOBILE, CHINA_UNI and
     * CHINA_TELECOM. Any other prefix, or an empty or null IMSI, gives UNKNOWN. For example, an
     * IMSI starting "46001" yields code 2.
     */
    private int getOperator() {
        Operator operator = Operator.UNKNOWN;
        if (!TextUtils.isEmpty(IMSI)) {
            if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46004")
                    || IMSI.startsWith("46007") || IMSI.startsWith("46020")) {
                operator = Operator.CHINA_MOBILE;
            } else if (IMSI.startsWith("46001") || IMSI.startsWith("46006") || IMSI.startsWith("46009")) {
                operator = Operator.CHINA_UNI;
            } else if (IMSI.startsWith("46003") || IMSI.startsWith("46005") || IMSI.startsWith("46011")
                    || IMSI.startsWith("46012")) {
                operator = Operator.CHINA_TELECOM;
            }
        }

        return operator.getCode();

    }

    @SuppressWarnings("deprecation")
    public static Point getScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        return outSize;
    }

    /**
     * The larger dimension always comes first, so a 1080 by 2340 display gives "2340x1080" in
     * either orientation; "0x0" is returned on failure.
     */
    private String getResolution() {
        try {
            Point size = getScreenSize(mContext);

            int height = size.x;
            int width = size.y;
            if (width < height) {
                return height + "x" + width;
            } else {
                return width + "x" + height;
            }
        } catch (Exception e) {
            LogUtil.exception(e);
        }
        return "0x0";
    }

    /**
     * Storage permission is checked from API 24 and assumed below it. With permission, if
     * SERIAL.DAT exists, a stored SERIAL preference is returned, and otherwise the file's lines
     * joined together. With no file, Build's serial is used, but the preference value is taken and
     * appended to the file instead when a preference already exists or the serial is empty or
     * "unknown". Without permission, or on any exception, the preference value is used or created.
     */
    private String getSerial() {
        String serialStr = "";
        boolean permissionGranted = false;
        int currentApiVersion = Build.VERSION.SDK_INT;
        if (currentApiVersion > 23) {
            if (mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                permissionGranted = true;
            } else {
                permissionGranted = false;
            }
        } else {
            permissionGranted = true;
        }
        if (permissionGranted) {
            try {
                File serial = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/gamble/SERIAL.DAT");
                if (serial.exists()) {
                    if (!TextUtils.isEmpty(SpUtil2.get(mContext, "SERIAL"))) {
                        return generateSerial();
                    }
                    //文件存在则返回文件中的值
                    serialStr = "";
                    InputStream inputStream;
                    inputStream = new FileInputStream(serial);
                    InputStreamReader inputStreamReader = null;
                    if (inputStream != null) {
                        inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
                    }
                    BufferedReader reader = new BufferedReader(inputStreamReader);
                    String line;
                    while ((line = reader.readLine()) != null) {
                        serialStr += line;
                    }
                    reader.close();
                    inputStream.close();
                } else {
                    //文件不存在则通过取SerialNumber或者随机取，取不到使用随机（都失败）
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            serialStr = Build.getSerial();
                        } else {
                            // Reads Build.SERIAL by reflection on releases before Android O, where
                            // Build.getSerial is not available.
                            serialStr = Build.class.getField("SERIAL").get(null).toString();
                        }
                    } catch (Exception e) {
                        LogUtil.exception(e);
                        serialStr = "unknown";
                    }
                    if (!TextUtils.isEmpty(SpUtil2.get(mContext, "SERIAL")) || TextUtils.isEmpty(serialStr)
                            || serialStr.equals("unknown")) {
                        BufferedOutputStream bw = new BufferedOutputStream(new
                                FileOutputStream(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/gamble/SERIAL.DAT", true));
                        serialStr = generateSerial();
                        bw.write(serialStr.getBytes());
                        bw.close();
                    }
                }
            } catch (Exception e) {
                LogUtil.exception(e);
                serialStr = generateSerial();
            }
        } else {
            serialStr = generateSerial();
        }
        LogUtil.e("Gamble_Common", "serial:" + serialStr);
        return serialStr;
    }

    /**
     * Calls android.os.SystemProperties.get through reflection and returns null if the lookup
     * fails; a property that is not set comes back as an empty string.
     */
    private String getSystemProperty(String propName) {
        String line;
        try {
            @SuppressLint("PrivateApi")
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method getter = clazz.getMethod("get", String.class);
            line = (String) getter.invoke(clazz, propName);
        } catch (Exception e) {
            LogUtil.exception(e);
            line = null;
        }
        return line;
    }

    private String getEmulatorNum() {
        return isEmulator() ? "1" : "0";
    }

    /**
     * Reports an emulator if ro.hardware contains "goldfish", ro.kernel.qemu is non-empty, or
     * ro.product.model equals "sdk". A null property makes the checks throw, and the catch then
     * returns false.
     */
    private boolean isEmulator() {
        boolean isGen = false;
        try {
            isGen = getSystemProperty("ro.hardware").contains("goldfish");
            boolean isGengy = getSystemProperty("ro.kernel.qemu").length() > 0;
            boolean isGenyByPass = getSystemProperty("ro.product.model").equals("sdk");
            boolean ret = isGengy || isGen || isGenyByPass;
            return ret;
        } catch (Exception e) {
            LogUtil.exception(e);
        }
        return false;
    }

    private String getRootNum() {
        return isRoot() ? "1" : "0";
    }

    /**
     * True when Build.TAGS contains "test-keys" or /system/app/Superuser.apk exists.
     */
    private boolean isRoot() {
        if (checkRootMethod1()) return true;
        if (checkRootMethod2()) return true;
        return false;
    }

    public boolean checkRootMethod1() {
        String buildTags = Build.TAGS;
        return buildTags != null && buildTags.contains("test-keys");
    }

    public boolean checkRootMethod2() {
        try {
            File file = new File("/system/app/Superuser.apk");
            if (file.exists()) {
                return true;
            }
        } catch (Exception e) {
            LogUtil.exception(e);
        }
        return false;
    }

    @SuppressLint("NewApi")
    private static String getDeviceInfo() {
        // Builds a digit string from each of twelve Build field lengths modulo 10, plus one digit
        // for the ABI text, so a BRAND of "google" adds the digit 6. If the first expression
        // throws, "11" is returned.
        String info = "11";
        try {
            info = "" + Build.BOARD.length() % 10
                    + Build.BRAND.length() % 10
                    + Build.DEVICE.length() % 10
                    + Build.DISPLAY.length() % 10
                    + Build.HOST.length() % 10
                    + Build.ID.length() % 10
                    + Build.MANUFACTURER.length() % 10
                    + Build.MODEL.length() % 10
                    + Build.PRODUCT.length() % 10
                    + Build.TAGS.length() % 10
                    + Build.TYPE.length() % 10
                    + Build.USER.length() % 10;
            if (Build.VERSION.SDK_INT > 21) {
                info += Arrays.toString(Build.SUPPORTED_ABIS).length() % 10;
            } else {
                info += Build.CPU_ABI.length() % 10;
            }
        } catch (Exception e) {
            LogUtil.exception(e);
        }
        return info;
    }

    /* *
     * 生成设备序列号，并保存
    */
    private static String generateSerial() {

        // Returns the stored SERIAL preference, first creating and saving a 32-character hex UUID
        // without dashes when none exists. It is static but still needs mContext to be set.
        String ser = null;
        //如果之前没有生成sharePreference中没有保存，直接生成保存
        if (TextUtils.isEmpty(SpUtil2.get(mContext, "SERIAL"))) {
            ser = UUID.randomUUID().toString().replace("-", "");
            LogUtil.e("Gamble_Common", "本地没有保存IMEI,重新生成保存：" + ser);
            SpUtil2.put(mContext, "SERIAL", ser);
            return ser;
        } else {//如果已经生成，有值，直接返回sp中保存的值
            ser = SpUtil2.get(mContext, "SERIAL");
            LogUtil.e("Gamble_Common", "本地已保存有IMEI:" + ser);
            return ser;
        }
    }

    private String generateUTMA() {
        // Hash codes of the device digit string and serial form a UUID whose text is passed to
        // CryptoUtil.md5, so the same device info and serial give the same input.
        return CryptoUtil.md5(new UUID(getDeviceInfo().hashCode(), serial.hashCode()).toString());
    }

    /* *
     * 生成UUID，并保存
    */
    private String generateUUID() {

        // Works like generateSerial but under the UUID key, so the two stored IDs are independent.
        String uuidSerial = null;
        //如果之前没有生成sharePreference中没有保存，直接生成保存
        if (TextUtils.isEmpty(SpUtil2.get(mContext, "UUID"))) {
            uuidSerial = UUID.randomUUID().toString().replace("-", "");
            LogUtil.e("Gamble_Common", "本地没有保存UUID,重新生成保存：" + uuidSerial);
            SpUtil2.put(mContext, "UUID", uuidSerial);
            return uuidSerial;
        } else {//如果已经生成，有值，直接返回sp中保存的值
            uuidSerial = SpUtil2.get(mContext, "UUID");
            LogUtil.e("Gamble_Common", "本地已保存有UUID:" + uuidSerial);
            return uuidSerial;
        }
    }

    public String getLanguage() {
        try {
            Locale locale = Locale.getDefault();
            // Returns only the language code, such as "en"; "zh_CN" is used only if the lookup
            // throws.
            return locale.getLanguage();
        } catch (Exception e) {
            LogUtil.exception(e);
        }
        return "zh_CN";
    }

    @Override
    public String toString() {
        // Builds bracketed key=value text; the network type is looked up again on each call, and
        // the location is always "0,0".
        StringBuilder infoJson = new StringBuilder();
        infoJson.append("PhoneInfo [")
                .append(" androidLevel=").append(androidLevel)
                .append(", androidVersion=").append(androidVersion)
                .append(", IMEI=").append(IMEI)
                .append(", IMSI=").append(IMSI)
                .append(", operatorCodeStr=").append(operatorCodeStr)
                .append(", android_Id=").append(android_Id)
                .append(", resolution=").append(resolution)
                .append(", mac=").append(mac)
                .append(", isEmulator=").append(isEmulator)
                .append(", isRoot=").append(isRoot)
                .append(", serial=").append(serial)
                .append(", serialNumber=").append(serialNumber).append(" Location:").append(getLocation())
                .append(" NetWorkType:").append(getNetWorkType())
                .append(" uuid:").append(uuidStr)
                .append(" brand=").append(brand)
                .append(" model:").append(model)
                .append("]");
        return infoJson.toString();
    }


}
