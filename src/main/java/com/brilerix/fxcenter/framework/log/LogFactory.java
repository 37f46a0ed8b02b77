package com.brilerix.fxcenter.framework.log;

/**
 * SDK 日志工厂
 */
public class LogFactory {

    /**
     * @param tag     日志标签
     * @param enabled 是否输出（还需 SDK 日志开关打开）
     */
    public static JHLog getLog(String tag, boolean enabled) {
        return new JHLog(tag, enabled);
    }
}
