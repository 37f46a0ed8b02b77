/*
 * Static helpers that gather device, network, app and display details, usually returning an empty
 * string, a fixed text or null when a system call throws. The MAC, IMEI and device id getters
 * first check a stored value and only query the system when it is empty, then store what they
 * found. getDeviceUniqueId combines getDeviceId, getImeiByReflection, getMacAddress and an OAID
 * into one MD5 hash through md5. The screen width and height getters parse the "width*height" text
 * built by getScreenResolution.
 */
package com.fenterex;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.core.GameCore;
import com.fenterex.lib.model.init.GameData;
import com.fenterex.lib.utils.ToastUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.TimeZone;
import java.util.UUID;

public final class AppUtil {

    /**
     * Returns the line-1 number from the telephony service. Any exception, such as a missing
     * permission, leaves the empty string, while a null from getLine1Number is passed through
     * unchanged.
     */
    public static String getPhoneNumber(Context context) {
        String number = "";
        try {

            // "phone" is the string value of Context.TELEPHONY_SERVICE.
            TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
            number = tm.getLine1Number();
        } catch (Exception ignore) {
        }

        return number;
    }

    /**
     * Finds this package's entry among activities that answer MAIN with the LAUNCHER category.
     * When the package has several, the first one the package manager lists is returned, and null
     * means none matched.
     */
    public static ActivityInfo getLauncherActivityInfo(Context context) {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, 0);

        for (ResolveInfo info : activities) {
            if (info.activityInfo.packageName.equals(context.getPackageName())) {
                return info.activityInfo;
            }
        }

        return null;
    }

    /**
     * Returns the stored MAC when it is non-empty. Otherwise it reads the hardware address of
     * eth1, then wlan0, then of the interface holding the first non-loopback IPv4 address, and
     * stores whatever results.
     */
    public static String getMacAddress(Context context) {
        String mac = LocalStore.getString(context, PrefKeys.MAC_ADDRESS, "");
        if (!TextUtils.isEmpty(mac)) {
            return mac;
        } else {
            try {
                // getByName returns null for an interface name the device lacks, which moves the
                // lookup on to the next name.
                NetworkInterface networkInterface = NetworkInterface.getByName("eth1");
                if (networkInterface == null) {
                    networkInterface = NetworkInterface.getByName("wlan0");
                }

                if (networkInterface == null) {
                    mac = getMacFromInetAddress();
                } else {
                    StringBuilder builder = new StringBuilder();
                    byte[] hardwareAddress = networkInterface.getHardwareAddress();
                    int length = hardwareAddress.length;

                    for (int i = 0; i < length; ++i) {
                        byte part = hardwareAddress[i];
                        // Each byte becomes two upper-case hex digits and a colon, so bytes 0x0A
                        // and 0xFF give "0A:FF:". The trailing colon is trimmed below.
                        builder.append(String.format("%02X:", Byte.valueOf(part)));
                    }

                    // An empty hardware address leaves the builder empty, and this check avoids
                    // deleting from it.
                    if (builder.length() > 0) {
                        builder.deleteCharAt(builder.length() - 1);
                    }

                    mac = builder.toString();
                }
            } catch (Exception ignore) {
                // Any failure above falls back to the address-based lookup, including a null
                // hardware address that makes the length read throw.
                mac = getMacFromInetAddress();
            }

            // The value is stored even when it is the fixed fallback text, so later calls return
            // that text without trying again.
            LocalStore.putString(context, PrefKeys.MAC_ADDRESS, mac);
            return mac;
        }
    }

    /**
     * Returns the hardware address of the interface that owns getLocalInetAddress's result, as
     * colon-separated upper-case hex pairs. On any exception it returns "02:00:00:00:00:02", which
     * getDeviceUniqueId treats as having no MAC.
     */
    private static String getMacFromInetAddress() {
        try {
            byte[] hardwareAddress = NetworkInterface.getByInetAddress(getLocalInetAddress()).getHardwareAddress();
            StringBuilder builder = new StringBuilder();

            for (int i = 0; i < hardwareAddress.length; ++i) {
                if (i != 0) {
                    builder.append(':');
                }

                // Masking with 255 maps a negative byte to 0..255 before hex conversion, so
                // (byte)-16 gives "f0". Single digits get a leading zero so every part has two
                // characters.
                String hex = Integer.toHexString(hardwareAddress[i] & 255);
                if (hex.length() == 1) {
                    hex = "0" + hex;
                }

                builder.append(hex);
            }

            return builder.toString().toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
            return "02:00:00:00:00:02";
        }
    }

    /**
     * Returns the current Wi-Fi network name without surrounding quotes. It returns empty when the
     * name cannot be read or the system gives its unknown-SSID placeholder.
     */
    public static String getWifiSsid(Context context) {
        String ssid = null;
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            ssid = wifiManager.getConnectionInfo().getSSID();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (ssid == null) {
            ssid = "";
        }

        // From API 17 the name is reported inside double quotes, so the quoted form of Home
        // becomes Home.
        if (Build.VERSION.SDK_INT >= 17 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }

        if ("<unknown ssid>".equals(ssid)) {
            ssid = "";
        }

        return ssid;
    }

    /**
     * Returns the type name of the active network, such as "WIFI" or "MOBILE". When there is no
     * active network, the call on a null NetworkInfo throws and the method returns the text
     * "NULL".
     */
    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo.getTypeName();
        } catch (Exception e) {
            e.printStackTrace();
            return "NULL";
        }
    }

    /**
     * Scans interfaces in enumeration order and returns the first address that is not loopback and
     * has no colon in its text form, which rules out IPv6. It returns null when none exists or
     * enumeration fails.
     */
    private static InetAddress getLocalInetAddress() {
        InetAddress address = null;
        try {
            Enumeration interfaces = NetworkInterface.getNetworkInterfaces();

            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = (NetworkInterface) interfaces.nextElement();
                Enumeration addresses = networkInterface.getInetAddresses();

                // First non-loopback IPv4 address of this interface, or null
                while (addresses.hasMoreElements()) {
                    address = (InetAddress) addresses.nextElement();
                    if (!address.isLoopbackAddress() && !address.getHostAddress().contains(":")) {
                        break;
                    }
                    // This reset means an interface whose addresses are all rejected leaves null,
                    // not its last rejected address, and the check below relies on that.
                    address = null;
                }

                if (address != null) {
                    return address;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return address;
    }

    /**
     * Parses the part before "*", so "1080*2340" gives "1080".
     */
    public static String getScreenWidth(Context context) {
        String resolution = getScreenResolution(context);
        int width = Integer.valueOf(resolution.substring(0, resolution.indexOf("*")));
        return width + "";
    }

    /**
     * Parses the part after "*", so "1080*2340" gives "2340".
     */
    public static String getScreenHeight(Context context) {
        String resolution = getScreenResolution(context);
        int height = Integer.valueOf(resolution.substring(resolution.indexOf("*") + 1));
        return height + "";
    }

    /**
     * Returns the stored IMEI when it is non-empty. From API 29 it returns empty without asking.
     * Below that it calls TelephonyManager.getImei(int) through reflection with slot index 1, but
     * only when READ_PHONE_STATE is granted or the API level is below 23.
     */
    public static String getImeiByReflection(Context context) {
        String imei = LocalStore.getString(context, PrefKeys.IMEI, "");
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        } else {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    imei = "";
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == 0) {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    Method getImeiMethod = telephonyManager.getClass().getDeclaredMethod("getImei", int.class);
                    // A null result makes toString throw, and the empty catch absorbs it, leaving
                    // imei at its earlier value.
                    imei = getImeiMethod.invoke(telephonyManager, new Object[]{1}).toString();

                    // Only a non-empty IMEI is stored, so an empty or failed read is tried again
                    // on the next call.
                    if (!TextUtils.isEmpty(imei)) {
                        LocalStore.putString(context, PrefKeys.IMEI, imei);
                    }
                }
            } catch (Exception ignore) {

            }

            return imei == null ? "" : imei;
        }
    }

    /**
     * Builds "width*height" from the display metrics, for example "1080*2340". If reading the
     * metrics throws, the width part is 0.
     */
    private static String getScreenResolution(Context context) {
        int height = 0;

        int width;
        try {
            height = context.getResources().getDisplayMetrics().heightPixels;
            width = context.getResources().getDisplayMetrics().widthPixels;
        } catch (Exception e) {
            return "0*" + height;
        }

        Log.d("sqsdk_m", "Run2 Calibration  resolution:" + width + "*" + height);
        return width + "*" + height;
    }

    /**
     * Returns the device's IPv4 address as dotted text. For network type 0 it uses the first
     * non-loopback IPv4 address over all interfaces, and for type 1 it uses the address from
     * WifiInfo. It returns null when there is no connection, for other types, when no address
     * matches, or on an exception.
     */
    public static String getLocalIpAddress(Context context) {
        InetAddress address;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                if (networkInfo.getType() == 0) {
                    Enumeration interfaces = NetworkInterface.getNetworkInterfaces();

                    while (interfaces.hasMoreElements()) {
                        NetworkInterface networkInterface = (NetworkInterface) interfaces.nextElement();
                        Enumeration addresses = networkInterface.getInetAddresses();

                        while (addresses.hasMoreElements()) {
                            address = (InetAddress) addresses.nextElement();
                            if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                                return address.getHostAddress();
                            }
                        }
                    }
                } else if (networkInfo.getType() == 1) {
                    WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    int ip = wifiInfo.getIpAddress();
                    // WifiInfo holds the first octet in the lowest byte, so bytes are read from
                    // low to high. For example, 0x0101A8C0 gives 192.168.1.1.
                    String ipText = (ip & 255) + "." + (ip >> 8 & 255) + "." + (ip >> 16 & 255) + "." + (ip >> 24 & 255);
                    return ipText;
                }
            } else {
                // Prints a Chinese notice that there is no network connection and it should be
                // turned on in settings. The method then returns null.
                System.out.println("当前无网络连接,请在设置中打开网络");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Starts the package's launch intent and returns true once startActivity has returned. It
     * returns false when the package has no launch intent or the start throws.
     */
    public static boolean launchApp(Context context, String packageName) {
        try {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntent != null) {
                context.startActivity(launchIntent);
                return true;
            }
        } catch (Exception ignore) {
        }

        return false;
    }

    /**
     * Returns this application's label as text, or empty on any Throwable.
     */
    public static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // 获取应用 信息
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            return String.valueOf(packageManager.getApplicationLabel(applicationInfo));
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Returns the ANDROID_ID secure setting, with null or any exception mapped to the empty
     * string.
     */
    public static String getAndroidId(Context context) {
        String androidId;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return "";
        }

        if (androidId == null) {
            androidId = "";
        }

        return androidId;
    }

    /**
     * From API 24 it uses the overload that takes a mode flag with legacy mode; older releases
     * only have the one-argument form.
     */
    public static Spanned toSpanned(String str) {
        return Build.VERSION.SDK_INT >= 24 ? Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(str);
    }

    /**
     * Draws six decimal digits from SecureRandom, each 0-9 independently, so leading zeros are
     * kept, as in "042917".
     */
    public static String generateSmsCode() {
        SecureRandom random = new SecureRandom();
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < 6; ++i) {
            builder.append("" + random.nextInt(10));
        }

        return builder.toString();
    }

    /**
     * Resolves a device id in three steps. It first tries the value under
     * PrefKeys.UNIQUE_DEVICE_ID through SpUtils, then the dev field of the first entry
     * DeviceInfoStore.loadDevices returns, then a newly computed MD5 hash. A value found in the
     * second step is written back under the SpUtils key.
     */
    public static String getDeviceUniqueId(Context context) {
        String uniqueId = SpUtils.getString(context, PrefKeys.UNIQUE_DEVICE_ID, "");
        if (!TextUtils.isEmpty(uniqueId)) {
            return uniqueId;
        } else {
            List devices = DeviceInfoStore.loadDevices();
            if (devices != null && devices.size() != 0) {
                uniqueId = ((DeviceInfo) devices.get(0)).getDev();
            }

            if (!TextUtils.isEmpty(uniqueId)) {
                SpUtils.putString(context, PrefKeys.UNIQUE_DEVICE_ID, uniqueId);
                return uniqueId;
            } else {
                String deviceId = getDeviceId(context);
                String imei = getImeiByReflection(context);
                String mac = getMacAddress(context);
                String oaid = OaidHelper.getOaid(context);
                // True only when OAID, device id and IMEI are all empty and the MAC is empty or
                // one of two fixed values. One of those values is getMacFromInetAddress's
                // fallback.
                boolean noHardwareIds = TextUtils.isEmpty(oaid) && (TextUtils.isEmpty(mac) || "02:00:00:00:00:02".equals(mac) || "02:00:00:00:00:00".equals(mac)) && TextUtils.isEmpty(deviceId) && TextUtils.isEmpty(imei);
                // Hash of the hardware ids, or of a random UUID when none is available
                String source = deviceId + imei + mac + oaid + "53aea7b28c16f31789540f516c73adf5";
                if (noHardwareIds) {
                    // With no hardware ids the hash comes from a random UUID, so it only repeats
                    // across calls when it is stored below.
                    source = UUID.randomUUID().toString() + "53aea7b28c16f31789540f516c73adf5";
                }

                // The source always ends with a non-empty fixed suffix, so md5 never takes its
                // empty-input branch and yields 32 hex characters.
                String hashed = md5(source).toLowerCase();
                // The hash is written to both stores only when GameCore.sdkCommonParams is set.
                // Otherwise it is returned unstored, and a UUID-based hash changes on the next
                // call.
                if (GameCore.sdkCommonParams != null) {
                    SpUtils.putString(context, PrefKeys.UNIQUE_DEVICE_ID, hashed);
                    DeviceInfo deviceInfo = new DeviceInfo();
                    deviceInfo.setDev(hashed);
                    deviceInfo.setDevImei(deviceId);
                    DeviceInfoStore.saveDevice(deviceInfo);
                }

                return hashed;
            }
        }
    }

    /**
     * Returns the MD5 of the UTF-8 bytes as 32 lower-case hex characters. Null or empty input, or
     * an exception from the digest, gives the empty string.
     */
    public static String md5(String text) {
        if (!TextUtils.isEmpty(text)) {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                byte[] hash = digest.digest(text.getBytes(StandardCharsets.UTF_8));
                StringBuilder builder = new StringBuilder(hash.length * 2);
                byte[] bytes = hash;
                int length = hash.length;

                for (int i = 0; i < length; ++i) {
                    byte part = bytes[i];
                    // Bytes below 16 need a leading zero because toHexString drops it, so 0x05
                    // gives "5" and is written as "05".
                    if ((part & 255) < 16) {
                        builder.append("0");
                    }

                    builder.append(Integer.toHexString(part & 255));
                }

                return builder.toString();
            } catch (Exception ignore) {
            }
        }

        return "";
    }

    /**
     * Returns the stored device id when it is non-empty. From API 29 it returns empty without
     * asking. Below that, with READ_PHONE_STATE granted or an API level below 23, it reads the
     * IMEI (then the MEID if that is empty) from API 26, or getDeviceId on older releases.
     */
    public static String getDeviceId(Context context) {
        String deviceId = LocalStore.getString(context, PrefKeys.DEVICE_ID, "");
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        } else {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    deviceId = "";
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        deviceId = telephonyManager.getImei();
                        if (TextUtils.isEmpty(deviceId)) {
                            deviceId = telephonyManager.getMeid();
                        }
                    } else {
                        deviceId = telephonyManager.getDeviceId();
                    }

                    // Only a non-empty id is stored, so an empty read is tried again next time.
                    if (!TextUtils.isEmpty(deviceId)) {
                        LocalStore.putString(context, PrefKeys.DEVICE_ID, deviceId);
                    }
                }
            } catch (Exception ignore) {

            }

            return deviceId == null ? "" : deviceId;
        }
    }

    /**
     * Hashes the first signing certificate with the named algorithm, for example "SHA-256", and
     * returns the digest as upper-case hex pairs. Any failure, including an unknown algorithm,
     * gives the empty string.
     */
    public static String getSignatureHash(Context context, String algorithm) {
        try {
            Signature signature;
            // From API 28 signers come from SigningInfo; older releases only offer the signatures
            // array.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                SigningInfo signingInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES).signingInfo;
                signature = signingInfo.getApkContentsSigners()[0];
            } else {
                signature = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0];
            }

            byte[] certBytes = signature.toByteArray();
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            byte[] hash = digest.digest(certBytes);
            StringBuilder builder = new StringBuilder();
            byte[] bytes = hash;
            int length = hash.length;

            for (int i = 0; i < length; ++i) {
                byte part = bytes[i];
                // Each byte is zero-padded to two upper-case digits, so 0x0A becomes "0A".
                String hex = Integer.toHexString(part & 255).toUpperCase();
                if (hex.length() == 1) {
                    builder.append("0");
                }

                builder.append(hex);
            }

            return builder.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Returns the short, non-daylight display name of the default time zone. When that name is the
     * Chinese name for Greenwich Mean Time, it is replaced with "GMT+08:00".
     */
    public static String getTimeZoneName() {
        TimeZone timeZone = TimeZone.getDefault();
        String displayName = timeZone.getDisplayName(false, TimeZone.SHORT);
        if (displayName.contentEquals("格林尼治标准时间")) {
            displayName = "GMT+08:00";
        }

        return displayName;
    }

    @SuppressWarnings("deprecation")
    public static String getVersionName(Context context) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version = "1.0.0.0";
        }
        return version;
    }

    /**
     * Returns the "ls_no_login_log" text for a time of 0, otherwise fills the
     * "ls_last_login_time_" format with a Chinese relative phrase. The steps are in seconds: under
     * 60 is just now, under 3600 minutes, under 43200 hours, under 86400 within a day, under
     * 604800 days, under 2592000 a week, under 31536000 a month, else a year. For example, 9000 s
     * gives 2 hours ago.
     */
    public static String getLastLoginText(Context context, long lastLoginTime) {
        if (lastLoginTime == 0L) {
            return ResourceUtil2.getString(context, "ls_no_login_log");
        } else {
            String format = ResourceUtil2.getString(context, "ls_last_login_time_");
            // Integer division truncates, so 7199 seconds counts as 1 hour.
            long seconds = (System.currentTimeMillis() - lastLoginTime) / 1000L;
            String text;
            if (seconds < 60L) {
                text = String.format(format, "刚刚");
            } else if (seconds < 3600L) {
                text = String.format(format, seconds / 60L + "分钟内");
            } else if (seconds < 43200L) {
                text = String.format(format, seconds / 60L / 60L + "小时前");
            } else if (seconds < 86400L) {
                text = String.format(format, "1天内");
            } else if (seconds < 604800L) {
                text = String.format(format, seconds / 60L / 60L / 24L + "天前");
            } else if (seconds < 2592000L) {
                text = String.format(format, "1周前");
            } else {
                text = seconds < 31536000L ? String.format(format, "1月前") : String.format(format, "1年前");
            }

            return text;
        }
    }

    /**
     * Copies non-empty text as the primary clip with no label and shows msg as a toast. It returns
     * false for null or empty content or when an exception is thrown.
     */
    public static boolean copyToClipboard(Context context, String content, String msg) {
        boolean copy_success = false;
        if (content != null && !"".equals(content)) {
            try {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    ClipData clip = ClipData.newPlainText(
                            null, content);
                    clipboard.setPrimaryClip(clip);
                    // Reads the copied text back; the value is not used
                    if (clipboard.hasPrimaryClip()) {
                        clipboard.getPrimaryClip().getItemAt(0).getText();
                    }
                }
                ToastUtil.toast(context, msg);
                copy_success = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return copy_success;
    }

    /**
     * Loads a UTF-8 properties file from the app's assets. It returns null when the file cannot be
     * opened, and whatever was loaded so far when reading fails after the Properties object
     * exists.
     */
    public static Properties loadAssetProperties(Context context, String fileName) {
        Properties properties = null;

        try {
            AssetManager assets = context.getResources().getAssets();
            InputStream stream = assets.open(fileName);
            properties = new Properties();
            InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8);
            BufferedReader bufferedReader = new BufferedReader(reader);
            properties.load(bufferedReader);
            stream.close();

        } catch (IOException e) {
            e.printStackTrace();
            return properties;
        }

        return properties;
    }

    /**
     * Returns the metadata for this activity's own component with no extra flags, or null when the
     * package manager cannot find it.
     */
    public static ActivityInfo getActivityInfo(Activity activity) {
        try {
            return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** 快速注册用的设备标识 */
    public static String getUniqueId() {
        // Takes its Context from CoreData.getInstance().getContext(), so that context must be
        // usable when this is called.
        return getDeviceUniqueId(CoreData.getInstance().getContext());
    }

    public static String getGameName(Context context) {
        // Uses GameData's game name when it is non-empty, otherwise the app label from getAppName.
        String gameName = GameData.get(context).getGameName();
        return TextUtils.isEmpty(gameName) ? getAppName(context) : gameName;
    }

    /** 异常上报附加信息：渠道标识 */
    public static String getExtraA(Context context) {
        return SdkGlobals.resolveRefer(context);
    }

    /** 异常上报附加信息：SDK 版本 */
    public static String getExtraB(Context context) {
        return GameCore.getSDKVersion();
    }

}
