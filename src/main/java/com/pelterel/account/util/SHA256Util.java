package com.pelterel.account.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密码摘要: 服务器只收到摘要, 不收明文
 */
public class SHA256Util {

    /**
     * 登录时发送的密码: hex(SHA-256(明文))
     */
    public static String sha_password_once(String password) {
        return sha256Hex(password);
    }

    /**
     * 注册, 改密码时保存的密码: hex(SHA-256(hex(SHA-256(明文)) + 盐)).
     * 服务器可以用登录时收到的 sha_password_once 和保存的盐验证
     */
    public static String sha_password_text_by_salt(String password, String salt) {
        return sha256Hex(sha_password_once(password) + salt);
    }

    private static String sha256Hex(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
