package com.brilerix.fxcenter.framework.safe;

import java.nio.charset.StandardCharsets;

/**
 * StringFog 字符串解密：逐字节与密钥循环异或，按 UTF-8 还原
 */
public final class JHStringFogImpl {

    public String decrypt(byte[] data, byte[] key) {
        if (data == null || data.length == 0 || key == null || key.length == 0) {
            return "";
        }
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            result[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return new String(result, StandardCharsets.UTF_8);
    }
}
