package com.fenterex;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.model.init.GameData;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 3DES（DESede/CBC/PKCS5Padding，IV "01234567"）加解密，密文为 Base64。
 * 密钥是游戏配置 ls/lsconfig.properties 的 appkey（24 字节），服务端用同一个。
 */
public final class TripleDesCipher implements StringCipher {
    private final String key;

    public TripleDesCipher() {
        this(GameData.get(CoreData.getInstance().getContext()).getAppkey());
    }

    public TripleDesCipher(String key) {
        this.key = key;
    }

    private Cipher cipher(int mode) throws Exception {
        SecretKeyFactory factory = SecretKeyFactory.getInstance(SdkStrings.desedeAlgorithm);
        Cipher cipher = Cipher.getInstance(SdkStrings.desedeCbcTransformation);
        cipher.init(mode, factory.generateSecret(new DESedeKeySpec(key.getBytes(StandardCharsets.UTF_8))),
                new IvParameterSpec(SdkStrings.digitsZeroToSeven.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    @Override
    public String encrypt(String text) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String decrypt(String text) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
