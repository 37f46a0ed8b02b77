package com.fenterex;

/**
 * 调试日志开关，由 lsconfig 的 logDebug 设置
 */
public final class SdkConfig {
    public static boolean debug = false;
}
