/*
 * Encrypts a request body and decrypts responses with an AES key derived through chained MD5
 * hashes. buildParams hashes a fixed origin string with a random nonce into innerKey, derives the
 * AES key from innerKey through deriveKey, and returns the ciphertext as data with innerKey as
 * protocol_id. encryptPayload rebuilds the same key from a given innerKey.
 */
package com.ixvelio.gamble.proxy.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ApiRequestSigner {

    public static Map<String, String> buildParams(String jsonData) {
        String originKey = "API_SECRET_PLACEHOLDER";
        String innerKey = CryptoUtil.md5(originKey + buildNonce());
        String md5InnerKey = CryptoUtil.md5(originKey + innerKey).toUpperCase();
        String md5FinalKey = CryptoUtil.md5(md5InnerKey);
        String key = md5FinalKey + md5FinalKey;
        String timestamp = "" + System.currentTimeMillis();
        // deriveKey appends the timestamp and the next line strips 13 characters again, so secKey
        // is just the 16 picked characters. It does not vary with time as long as the timestamp
        // has 13 digits.
        key = deriveKey(key, timestamp);
        // 去掉末尾13位时间戳
        String secKey = key.substring(0, key.length() - 13);
        String cipherText = CryptoUtil.encryptAes(jsonData, secKey);
        Map<String, String> params = new HashMap<>();
        params.put("data", cipherText);
        params.put("protocol_id", innerKey);
        
        return params;
    }

    /**
     * Decrypts rather than encrypts: jsonResp is AES-decrypted with the key rebuilt from innerKey,
     * and an empty value in either argument yields an empty string.
     */
    public static String encryptPayload(String jsonResp, String innerKey) {
        if (TextUtils.isEmpty(jsonResp) || TextUtils.isEmpty(innerKey)) {
            return "";
        }
        String originKey = "API_SECRET_PLACEHOLDER";
        String md5InnerKey = CryptoUtil.md5(originKey + innerKey).toUpperCase();
        String md5FinalKey = CryptoUtil.md5(md5InnerKey);
        String key = md5FinalKey + md5FinalKey;
        String timestamp = "" + System.currentTimeMillis();
        key = deriveKey(key, timestamp);
        String secKey = key.substring(0, key.length() - 13);

        return CryptoUtil.decryptAes(jsonResp, secKey);
    }

    // 按步长115循环取key中的字符凑满16位,再拼接hash
    public static String deriveKey(String key, String hash) {
        try {
            String palnKey = new String();
            int keyLength = key.length();
            int indexOfSafePassword = 0;
            // With a 64-character key the picked indices run 0, 51, 38, 25, ..., since each step
            // adds 115 modulo 64. An empty key throws on the modulo, which is caught and yields an
            // empty string.
            while(palnKey.length() < 16) {
                char c = key.charAt(indexOfSafePassword % keyLength);
                palnKey += c;
                indexOfSafePassword += 115;
            }
            palnKey += hash;
            return palnKey;
        } catch (Exception e) {
            LogUtil.exception(e);
            return "";
        }
    }

    private static String buildNonce() {
        String aString = String.valueOf(System.currentTimeMillis());
        String b = CryptoUtil.md5(aString);
        return CryptoUtil.md5(b.hashCode() + aString + (int) (Math.random() * 10e9));
    }
}
