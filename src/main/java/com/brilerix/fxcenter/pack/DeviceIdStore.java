/*
 * Finds, caches and returns device identifiers (OAID, Android ID, IMEI, MAC, a hashed device ID
 * and a random fallback ID) for one shared instance. Each value is encrypted with JHEncrypt and
 * kept under its own key in the "jh_device" SPUtils store, so a value found once is reused rather
 * than queried again. The string "0" is stored when a lookup found nothing usable. Later fetch
 * calls then return "" at once instead of retrying. init must run first: it sets the context that
 * the DeviceIdentifier lookups use and starts an asynchronous OAID fetch whose result lands in the
 * same store.
 */
package com.brilerix.fxcenter.pack;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.github.gzuliyujiang.oaid.IGetter;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.safe.JHEncrypt;
import com.brilerix.fxcenter.framework.utils.DeviceUtils;
import com.brilerix.fxcenter.framework.utils.EncryptUtils;
import com.brilerix.fxcenter.framework.utils.SPUtils;

import java.util.UUID;

public class DeviceIdStore {
    public static final String legacyKey = "jh_legacy_id";
    public static final String macKey = "jh_mac";
    public static final String imeiKey = "jh_imei";
    public static final String androidIdKey = "jh_android_id";
    public static final String md5Key = "jh_md5_id";
    public static final String hashedKey = "jh_hashed_id";
    public static final String oaidKey = "jh_oaid";
    public static final String cachedIdKey = "jh_random_id";
    public static final String defaultValue = "0";
    public static final SPUtils spUtils = SPUtils.getInstance("jh_device");
    /**
     * Held apart from the persisted IDs; it changes only through setStaticDeviceId and does not
     * survive a restart.
     */
    public static String staticDeviceId = com.brilerix.fxcenter.pack.StringDecoder.decode(new byte[]{},
            new byte[]{});

    /**
     * Null until init runs; the lookups in fetchOaid, fetchAndroidId, fetchImeiId and getDeviceId
     * pass it to DeviceIdentifier.
     */
    public Context appContext;

    public DeviceIdStore() {
    }

    public static DeviceIdStore getInstance() {
        return InstanceHolder.get();
    }

    public void init(Application application){
        appContext = application.getApplicationContext();

        // Registers the application with the OAID library before any DeviceID or DeviceIdentifier
        // lookup in this class.
        DeviceIdentifier.register(application);

        // The double negation reduces to "stored OAID is not the sentinel". The asynchronous fetch
        // therefore runs when nothing is cached and also when a real OAID is already cached,
        // refreshing it.
        if (!(!TextUtils.isEmpty(readOaid()) && defaultValue.equals(readOaid()))){
            IGetter getter = new IGetter() {
                @Override
                public void onOAIDGetComplete(String result) {
                    // Results made only of '0' and '-' characters are dropped, and errors are
                    // ignored, so a failed fetch leaves the store as it was.
                    if (!TextUtils.isEmpty(result) && isValidId(result)) {
                        cacheOaid(result);
                    }
                }

                @Override
                public void onOAIDGetError(Exception error) {

                }
            };
            DeviceID.getOAID(application, getter);
        }

    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, when this nested class is first loaded.
     */
    public static class InstanceHolder {
        public static final DeviceIdStore INSTANCE = new DeviceIdStore();

        public static DeviceIdStore get() {
            return INSTANCE;
        }
    }

    public void setMd5Id(String deviceId) {
        saveMd5(deviceId);
    }

    /**
     * 获取OAID
     */
    public String fetchOaid() {
        String defaultValue = DeviceIdStore.defaultValue;

        // The sentinel means a previous lookup failed, so "" is returned without asking the system
        // again.
        if (defaultValue.equals(readOaid())) {
            return "";
        }

        if (!TextUtils.isEmpty(readOaid())) {
            return readOaid();
        }
        String oaid = DeviceIdentifier.getOAID(appContext);
        // An all-zero OAID such as "00000000-0000" fails hasVariedChars and is treated like a
        // missing one.
        if (!TextUtils.isEmpty(oaid) && hasVariedChars(oaid)) {
            saveOaid(oaid);
            return oaid;
        }
        saveOaid(defaultValue);
        // The sentinel equals itself, so this always returns "" and callers never see "0".
        return defaultValue.equals(defaultValue) ? "" : defaultValue;
    }

    /**
     * 获取 Android ID
     */
    public String fetchAndroidId() {
        String defaultValue = DeviceIdStore.defaultValue;
        if (defaultValue.equals(readAndroidId())) {
            return "";
        }

        if (!TextUtils.isEmpty(readAndroidId())) {
            return readAndroidId();
        }
        String androidID = DeviceIdentifier.getAndroidID(appContext);
        // Unlike the OAID path, any non-empty Android ID is accepted here without the
        // varied-character check.
        if (!TextUtils.isEmpty(androidID)) {
            saveAndroidId(androidID);
            return androidID;
        }
        saveAndroidId(defaultValue);
        return defaultValue.equals(defaultValue) ? "" : defaultValue;
    }

    /**
     * 获取设备 ID
     */
    public String getDeviceId() {
        if (!TextUtils.isEmpty(readHashed())) {
            // A cached hash is returned as is when getSdkFirstActive is false. When it is true,
            // the hash is kept only if it equals the lowercase MD5 of the cached OAID. A hash
            // taken from IMEI, Android ID or randomness is then rebuilt through the steps below.
            if (!SDKData.getSdkFirstActive()){
                return readHashed();
            }
            if (!TextUtils.isEmpty(readOaid())){
                String oaid = EncryptUtils.encryptMD5ToString(readOaid()).toLowerCase();
                if (readHashed().equals(oaid)){
                    return readHashed();
                }
            }
        }
        // A real cached OAID (not the sentinel) wins over every other source. Its lowercase MD5
        // becomes the stored hashed ID.
        if (!TextUtils.isEmpty(readOaid()) && !defaultValue.equals(readOaid())) {
            String oaid = EncryptUtils.encryptMD5ToString(readOaid()).toLowerCase();
            saveHashedId(oaid);
            return oaid;
        }
        // 第一步：尝试获取OAID并验证
        String oaid = DeviceIdentifier.getOAID(appContext);
        if (!TextUtils.isEmpty(oaid) && hasVariedChars(oaid)) {
            saveOaid(oaid);
            // Hashes the value read back from the store, so the stored OAID and the hashed ID stay
            // consistent.
            oaid = EncryptUtils.encryptMD5ToString(readOaid()).toLowerCase();
            saveHashedId(oaid);
            return oaid;
        }

        // 第二步：获取IMEI并进行MD5
        try {
            String imei = DeviceIdentifier.getIMEI(appContext);
            // An IMEI equal to the decoded constant is rejected like an empty one.
            if (!TextUtils.isEmpty(imei) && !imei.equals(com.brilerix.fxcenter.pack.StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                String imeiMd5 = EncryptUtils.encryptMD5ToString(imei).toLowerCase();
                saveHashedId(imeiMd5);
                return imeiMd5;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 第三步：获取AndroidId并进行MD5
        String androidId = DeviceIdentifier.getAndroidID(appContext);
        if (!TextUtils.isEmpty(androidId)) {
            String androidIdMd5 = EncryptUtils.encryptMD5ToString(androidId).toLowerCase();
            saveHashedId(androidIdMd5);
            return androidIdMd5;
        }

        // 第四步：生成随机ID
        String randomMd5 = EncryptUtils.encryptMD5ToString(hashReversed(UUID.randomUUID().toString())).toLowerCase();
        saveHashedId(randomMd5);
        return randomMd5;

    }

    /**
     * 追加后缀并逆序后生成哈希
     */
    public static String hashReversed(String input) {
        // Appends the decoded suffix, reverses the whole string, and returns the lowercase MD5
        // hex. For input "ab" the hashed string ends with "ba".
        return EncryptUtils.encryptMD5ToString(new StringBuilder().append(input).append(com.brilerix.fxcenter.pack.StringDecoder.decode(new byte[]{}, new byte[]{})).reverse().toString()).toLowerCase();
    }

    public String getMd5Id() {
        return readMd5();
    }

    /**
     * 获取缓存的 ID，没有则随机生成并缓存
     */
    public String getCachedDeviceId() {
        // Uses its own key, separate from the hashed ID, so this value stays fixed after its first
        // generation even when getDeviceId recomputes.
        if (!TextUtils.isEmpty(readCachedId())) {
            return readCachedId();
        }
        String randomMd5 = EncryptUtils.encryptMD5ToString(hashReversed(UUID.randomUUID().toString())).toLowerCase();
        saveCachedId(randomMd5);
        return randomMd5;
    }

    public String fetchMacId() {
        String defaultValue = DeviceIdStore.defaultValue;
        // Follows the same sentinel-then-cache-then-lookup order as fetchOaid, with isValidMac as
        // the acceptance test.
        if (defaultValue.equals(readMac())) {
            return "";
        }
        if (!TextUtils.isEmpty(readMac())) {
            return readMac();
        }
        String macAddress = DeviceUtils.getMacAddress();
        if (isValidMac(macAddress)) {
            saveMac(macAddress);
            return macAddress;
        }
        saveMac(defaultValue);
        return defaultValue.equals(defaultValue) ? "" : defaultValue;
    }
    //获取IMEI
    public String fetchImeiId(){
        String defaultValue = DeviceIdStore.defaultValue;
        if (defaultValue.equals(readImei())) {
            return "";
        }
        if (!TextUtils.isEmpty(readImei())) {
            return readImei();
        }
        try {
            String imei = DeviceIdentifier.getIMEI(appContext);
            // A successful IMEI is cached in plain form, whereas getDeviceId only stores its MD5
            // under the hashed key.
            if (!TextUtils.isEmpty(imei) && !imei.equals(com.brilerix.fxcenter.pack.StringDecoder.decode(new byte[]{}, new byte[]{}))){
                saveImei(imei);
                return imei;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        saveImei(defaultValue);
        return defaultValue.equals(defaultValue) ? "" : defaultValue;
    }

    public static boolean isValidMac(String mac) {
        // Null and "" are rejected before the regex match. Any other string must match the decoded
        // pattern as a whole.
        return mac != null && !mac.equals("") && mac.matches(com.brilerix.fxcenter.pack.StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static boolean isValidId(String id) {
        return hasVariedChars(id);
    }

    public static boolean hasVariedChars(String input) {
        // Null or empty input counts as invalid. Otherwise the loop returns true at the first
        // element that is neither "0" nor "-".
        if (input == null || input.equals("")) return false;
        String[] chars = input.split("");
        boolean hasLetter = false;
        for (String ch : chars) {
            if (!ch.equals("0") &&
                    !ch.equals("-")) {
                hasLetter = true;
                break;
            }
        }
        return hasLetter;
    }

    /**
     * Every save/read pair encrypts on write and decrypts on read under one key. Callers test the
     * decrypted result with TextUtils.isEmpty to tell a missing value from a stored one.
     */
    public final void saveCachedId(String id) {
        spUtils.put(cachedIdKey, JHEncrypt.encryptInfo(id));
    }

    public final String readCachedId() {
        String encrypted = spUtils.getString(cachedIdKey);
        return JHEncrypt.decryptInfo(encrypted);
    }

    /**
     * Static because the anonymous IGetter in init calls it through cacheOaid and it needs only
     * the static store.
     */
    public static void saveOaid(String oaid) {
        spUtils.put(oaidKey, JHEncrypt.encryptInfo(oaid));
    }

    public static String readOaid() {
        String encrypted = spUtils.getString(oaidKey);
        return JHEncrypt.decryptInfo(encrypted);
    }

    public static void cacheOaid(String oaid) {
        saveOaid(oaid);
    }

    public final void saveAndroidId(String id) {
        spUtils.put(androidIdKey, JHEncrypt.encryptInfo(id));
    }

    public final String readAndroidId() {
        String encrypted = spUtils.getString(androidIdKey);
        return JHEncrypt.decryptInfo(encrypted);
    }

    public final void saveMd5(String id) {
        spUtils.put(md5Key, JHEncrypt.encryptInfo(id));
    }

    public final String readMd5() {
        String encrypted = spUtils.getString(md5Key);
        return JHEncrypt.decryptInfo(encrypted);
    }

    public final void saveHashedId(String id) {
        spUtils.put(hashedKey, JHEncrypt.encryptInfo(id));
    }

    public final String readHashed() {
        String encrypted = spUtils.getString(hashedKey);
        return JHEncrypt.decryptInfo(encrypted);
    }

    public final void saveImei(String id) {
        spUtils.put(imeiKey, JHEncrypt.encryptInfo(id));
    }

    public final String readImei() {
        String encrypted = spUtils.getString(imeiKey);
        return JHEncrypt.decryptInfo(encrypted);
    }

    public final void saveMac(String mac) {
        spUtils.put(macKey, JHEncrypt.encryptInfo(mac));
    }

    public final String readMac() {
        String encrypted = spUtils.getString(macKey);
        return JHEncrypt.decryptInfo(encrypted);
    }

    /**
     * Overwrites the value seeded at class load; it is not persisted to the store.
     */
    public static void setStaticDeviceId(String id) {
        DeviceIdStore.staticDeviceId = id;
    }

    public static String getStaticDeviceId() {
        return staticDeviceId;
    }
}
