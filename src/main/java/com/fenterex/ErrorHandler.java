package com.fenterex;

/**
 * 一种设备标识（OAID）来源：厂商接口、Google 广告 ID 或不支持时的空实现
 */
public interface ErrorHandler {

    boolean isSupported();

    void fetch(ResultListener resultListener);
}
