package com.fenterex;

/**
 * 请求体 / 响应体的加解密
 */
public interface StringCipher {
    String encrypt(String text);

    String decrypt(String text);
}
