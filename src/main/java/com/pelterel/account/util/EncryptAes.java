package com.pelterel.account.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 密码的AES加密 (登录, 改密码时随摘要一起发送的 password_text)
 */
public class EncryptAes {
    private static final String KEY = "JoloPayPwdAesKey";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * @return Base64(AES(明文)), 加密失败时为 null
     */
    public static String encryptPassword(String password) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] encrypted = cipher.doFinal(password.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            return null;
        }
    }
}
