package com.ixvelio.gamble.proxy.utils;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * @description: 关于加密的工具类
 */
public class CryptoUtil {

    /**
     * 计算字符串MD5值
     * @param string 要计算的字符串
     * @return 计算后的MD5值
     */
    public static String md5(String string) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so the digest of a non-ASCII string
            // depends on that default.
            md.update(string.getBytes());
            return bytesToHex(md.digest());
        } catch (Exception e) {
            LogUtil.exception(e);
        }
        // Any failure ends here with an empty string, not null, so callers see "" in place of a
        // digest.
        return "";
    }

    /**
     * AES加密
     * @param content 要加密的字符串
     * @param key 加密的秘钥串
     * @return 加密后的字符串
     */
    public static String encryptAes(String content, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");

            int blockSize = cipher.getBlockSize();
            byte[] plaintext = content.getBytes();
            int plaintextLength = plaintext.length;
            // NoPadding accepts only whole blocks, so the plaintext is zero-filled to the next
            // block multiple. With 16-byte blocks, 20 bytes become 32 and 32 stay 32.
            if (plaintextLength % blockSize != 0) {
                plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
            }
            byte[] plaintextBytes = new byte[plaintextLength];
            System.arraycopy(plaintext, 0, plaintextBytes, 0, plaintext.length);
            SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), "AES");
            // The IV is the key reversed, so it has the key's byte length. CBC needs a 16-byte IV,
            // so only 16-byte keys get through init.
            String ivStr = new StringBuffer(key).reverse().toString();//反转
            IvParameterSpec ivspec = new IvParameterSpec(ivStr.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
            byte[] result = cipher.doFinal(plaintextBytes);
            String temps = bytesToHex(result);
            return temps;
        } catch (Exception e) {
            LogUtil.exception(e);
            return null;
        }
    }

    /**
     * AES解密
     * @param contentHex 要解密的字符串
     * @param key 解密的秘钥串
     * @return 解密后的字符串
     */
    public static String decryptAes(String contentHex, String key) {
        try {
            byte[] array = hexToBytes(contentHex);
            Cipher aesCipher = Cipher.getInstance("AES/CBC/NoPadding");
            SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), "AES");
            String ivStr = new StringBuffer(key).reverse().toString();//反转
            IvParameterSpec ivspec = new IvParameterSpec(ivStr.getBytes());
            aesCipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);
            byte[] rst = aesCipher.doFinal(array);
            // No padding is stripped, so zero bytes added by encryptAes stay at the end of the
            // returned string.
            String contentTxt = new String(rst);
            return contentTxt;
        } catch (Exception e) {
            LogUtil.exception(e);
            return null;
        }
    }

    /**
     * 任意大小的16进制字符串转换为任意大小的数组
     */
    public static byte[] hexToBytes(String hexString) {
        // Empty input gives null, not an empty array. An odd final character is ignored ("abc"
        // gives the single byte 0xab), and a non-hex character throws.
        if (hexString.length() < 1)
            return null;
        byte[] result = new byte[hexString.length() / 2];
        for (int i = 0; i < hexString.length() / 2; i++) {
            int high = Integer.parseInt(hexString.substring(i * 2, i * 2 + 1), 16);
            int low = Integer.parseInt(hexString.substring(i * 2 + 1, i * 2 + 2), 16);
            result[i] = (byte) (high * 16 + low);
        }
        return result;
    }


    /**
     * 字节数组转换为16进制字符串
     */
    public static String bytesToHex(byte[] bts) {
        String des = "";
        String tmp = null;
        // A null or empty array gives null rather than "".
        if (bts == null || bts.length <= 0)
            return null;
        for (int i = 0; i < bts.length; i++) {
            tmp = (java.lang.Integer.toHexString(bts[i] & 0xFF));
            // toHexString drops the leading zero, so it is added back: 0x0a gives "a", which
            // becomes "0a".
            if (tmp.length() < 2)
                des += 0;
            des += tmp;
        }
        return des;
    }
}
