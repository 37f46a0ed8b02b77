package com.brilerix.fxcenter.framework.logger;

/**
 * 日志输出目标
 */
public interface LogAdapter {

    void log(int priority, String tag, String message);
}
