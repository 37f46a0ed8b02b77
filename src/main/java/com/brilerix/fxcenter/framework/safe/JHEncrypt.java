package com.brilerix.fxcenter.framework.safe;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 存储值、请求体和服务端回复的加解密：AES/CBC/PKCS5Padding，结果 Base64。
 * 密钥和 IV 取自密钥串的 MD5。存储值和请求体用默认密钥串或给定 key，
 * 回复的密钥串由请求的 host 与给定 key 组成。
 * 空输入或无法解密时返回 ""。
 */
public final class JHEncrypt {
    public static final String DEFAULT_KEY = "com.brilerix.fxcenter";
    public static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static String encryptInfo(String info) {
        return encryptInfo(DEFAULT_KEY, info);
    }

    public static String decryptInfo(String info) {
        return decryptInfo(DEFAULT_KEY, info);
    }

    public static String encryptInfo(String key, String info) {
        if (info == null || info.isEmpty()) {
            return "";
        }
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(info.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(out);
        } catch (Exception e) {
            return "";
        }
    }

    public static String decryptInfo(String key, String info) {
        if (info == null || info.isEmpty()) {
            return "";
        }
        try {
            byte[] in = Base64.getMimeDecoder().decode(info);
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 服务端回复的加密（stand-in 服务端使用），host 为请求 URL 的主机名
     */
    public static String encryptDInfo(String host, String key, String body) {
        return encryptInfo(host + key, body);
    }

    /**
     * 服务端回复的解密，host 为请求 URL 的主机名
     */
    public static String decryptDInfo(String host, String key, String body) {
        return decryptInfo(host + key, body);
    }

    public static Cipher cipher(int mode, String key) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(key).getBytes(StandardCharsets.UTF_8));
        byte[] iv = MessageDigest.getInstance("MD5").digest(digest);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(digest, "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
