package com.fenterex;

/**
 * 设备标识（OAID）获取失败
 */
public class SdkRuntimeException extends RuntimeException {

    public SdkRuntimeException(String message) {
        super(message);
    }
}
