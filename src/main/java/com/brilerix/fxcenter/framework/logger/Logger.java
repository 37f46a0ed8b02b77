package com.brilerix.fxcenter.framework.logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 日志入口：持有已添加的输出目标
 */
public final class Logger {
    public static final List<LogAdapter> logAdapters = new CopyOnWriteArrayList<>();

    public static void addLogAdapter(LogAdapter adapter) {
        logAdapters.add(adapter);
    }
}
