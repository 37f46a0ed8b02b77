/*
 * Persists one encrypted user-info string, either in a file on external storage or in SDKData's
 * user record, and records which one in SDKData's store flag. loadUserInfo reads from the place
 * the flag names, and tries the file when the flag is unset. It resets the flag when nothing
 * decrypts. saveUserInfo writes to the flagged place; when unset, it tries the file first and
 * falls back to SDKData. The file sits in DIR_NAME under the SD card path and is named by the
 * manufacturer plus FILE_SUFFIX.
 */
package com.brilerix.fxcenter.pack;

import android.text.TextUtils;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.safe.JHEncrypt;
import com.brilerix.fxcenter.framework.utils.DeviceUtils;
import com.brilerix.fxcenter.framework.utils.FileUtils;
import com.brilerix.fxcenter.framework.utils.SDCardUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

/**
 * 用户记录的存储处理
 */

public class UserRecordStore {
    /**
     * The one key for every encrypt and decrypt call here, so changing it leaves earlier stored
     * data unreadable.
     */
    public static final String encryptKey = StringDecoder.decode(new byte[0], new byte[0]);
    public static final int STORE_UNSET = 0;
    public static final int STORE_FILE = 1;
    public static final int STORE_RECORD = 2;
    public static final String FILE_SUFFIX = "_jh_user";

    /**
     * 加载用户信息
     * @return 用户信息原始值
     */
    public static String loadUserInfo() {
        // 上一次的用户存储方式
        int useStoreWh = SDKData.getUserStoreWh();
        String encrypt;
        if (useStoreWh == STORE_FILE) {
            // 从文件读取
            encrypt = readFromSdCard(getManufacturerOrDefault() + FILE_SUFFIX);
            if (!TextUtils.isEmpty(encrypt)) {
                SDKData.setUserStoreWh(STORE_FILE);
            }
        } else if (useStoreWh == STORE_RECORD) {
            // 从存储读取
            encrypt = SDKData.getUserRecord();
            if (!TextUtils.isEmpty(encrypt)) {
                SDKData.setUserStoreWh(STORE_RECORD);
            }
        } else {
            // 还没有存储过，优先尝试读取文件
            encrypt = readFromSdCard(getManufacturerOrDefault() + FILE_SUFFIX);
            if (!TextUtils.isEmpty(encrypt)) {
                SDKData.setUserStoreWh(STORE_FILE);
            }
        }
        // readFromSdCard already removes the file's extra encryption layer, so encrypt has the
        // same form on both paths and one decrypt here serves both.
        String rawInfo = JHEncrypt.decryptInfo(encryptKey, encrypt);
        // An empty or failed decryption resets the flag, so the next save chooses a place afresh.
        // It also turns an empty result into null.
        if (TextUtils.isEmpty(rawInfo)) {
            SDKData.setUserStoreWh(STORE_UNSET);
            rawInfo = null;
        }
        return rawInfo;
    }

    /**
     * 保存用户信息
     * @param rawInfo 用户信息原始值
     */
    public static void saveUserInfo(String rawInfo) {
        // 加密用户信息
        String encryptInfo = JHEncrypt.encryptInfo(encryptKey, rawInfo);
        int useStoreWay = SDKData.getUserStoreWh();
        // First save: the file if it can be written, else the SDKData record. The flag records the
        // choice so later loads look in the same place.
        if (useStoreWay == STORE_UNSET) {
            // 还没有存储过，优先尝试写入文件
            if (!saveToSdCard(getManufacturerOrDefault() + FILE_SUFFIX, encryptInfo)) {
                SDKData.setUserRecord(encryptInfo);
                SDKData.setUserStoreWh(STORE_RECORD);
            } else {
                SDKData.setUserStoreWh(STORE_FILE);
            }
        } else if (useStoreWay == STORE_RECORD) {
            SDKData.setUserRecord(encryptInfo);
            SDKData.setUserStoreWh(STORE_RECORD);
        } else {
            saveToSdCard(getManufacturerOrDefault() + FILE_SUFFIX, encryptInfo);
            SDKData.setUserStoreWh(STORE_FILE);
        }
    }

    /**
     * 获取厂商值或默认值
     */
    public static String getManufacturerOrDefault() {
        // The manufacturer keys the file name; e.g. an empty manufacturer gives default_jh_user.
        String manufacturer = DeviceUtils.getManufacturer();
        if (TextUtils.isEmpty(manufacturer)) manufacturer = "default";
        return manufacturer;
    }

    /**
     * 存储信息至SD卡文件
     * @param fileName 文件名
     * @param content 内容
     * @return 存储成功则返回 true，否则 false
     */
    public static boolean saveToSdCard(String fileName, String content) {
        // Overwrites the file, adding another encryptInfo layer over content, which loadUserInfo's
        // second decrypt accounts for. Returns true only if the write and the close both complete.
        try {
            if (SDCardUtils.isSDCardEnable()) {
                try {
                    File file = getSdCardFile(fileName);
                    FileWriter writer = new FileWriter(file.getAbsolutePath(), false);
                    writer.write(JHEncrypt.encryptInfo(encryptKey, content));
                    writer.close();
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取SD卡存储目录文件
     * @param fileName 文件名
     * @return 文件
     */
    public static File getSdCardFile(String fileName) {
        // Returns null if the name is empty, the card is unavailable or the file can't be created
        // or found. Otherwise it returns a file that exists under the card path in DIR_NAME.
        File file = null;
        if (!TextUtils.isEmpty(fileName) && SDCardUtils.isSDCardEnable()) {
            try {
                String sdDir = SDCardUtils.getSDCardPath() + File.separator + DIR_NAME + File.separator;
                if (FileUtils.createOrExistsFile(sdDir + fileName)) {
                    file = new File(sdDir + fileName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * 从SD卡存储目录读取加密的配置内容
     * @param fileName 文件名
     * @return 已解密的配置内容信息
     */
    public static String readFromSdCard(String fileName) {
        // Joins lines without separators, so line breaks are dropped before decrypting. Returns
        // null when the card is unavailable, the content is empty (including when the file can't
        // be opened), or an exception is thrown.
        try {
            if (SDCardUtils.isSDCardEnable()) {
                File file = getSdCardFile(fileName);
                BufferedReader reader = null;
                String content = "";
                try {
                    reader = new BufferedReader(new FileReader(file));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        content += line;
                    }
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (content.equals("")) {
                    return null;
                }
                String deCodeInfo = JHEncrypt.decryptInfo(encryptKey, content);
                return deCodeInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 存储目录
    public static final String DIR_NAME = "jhsdk";
}
