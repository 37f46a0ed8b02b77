package com.brilerix.fxcenter.framework.logger;

/**
 * 日志排版方式
 */
public interface FormatStrategy {

    void log(int priority, String tag, String message);
}
