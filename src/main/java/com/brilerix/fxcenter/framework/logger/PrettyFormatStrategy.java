package com.brilerix.fxcenter.framework.logger;

import android.util.Log;

/**
 * 带线程信息和调用栈的日志排版
 */
public class PrettyFormatStrategy implements FormatStrategy {
    public final boolean showThreadInfo;
    public final int methodCount;
    public final String tag;

    public PrettyFormatStrategy(Builder builder) {
        this.showThreadInfo = builder.showThreadInfo;
        this.methodCount = builder.methodCount;
        this.tag = builder.tag;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void log(int priority, String onceOnlyTag, String message) {
        String logTag = onceOnlyTag == null || onceOnlyTag.isEmpty() ? tag : tag + "-" + onceOnlyTag;
        StringBuilder sb = new StringBuilder();
        if (showThreadInfo) {
            sb.append("Thread: ").append(Thread.currentThread().getName()).append('\n');
        }
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        int shown = 0;
        for (StackTraceElement element : trace) {
            if (shown >= methodCount) {
                break;
            }
            String className = element.getClassName();
            if (className.startsWith(Logger.class.getPackage().getName()) || className.startsWith("java.lang.Thread")
                    || className.startsWith("dalvik.")) {
                continue;
            }
            sb.append(element).append('\n');
            shown++;
        }
        sb.append(message);
        Log.println(priority, logTag, sb.toString());
    }

    public static class Builder {
        public boolean showThreadInfo = true;
        public int methodCount = 2;
        public String tag = "PRETTY_LOGGER";

        public Builder showThreadInfo(boolean val) {
            showThreadInfo = val;
            return this;
        }

        public Builder methodCount(int val) {
            methodCount = val;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public PrettyFormatStrategy build() {
            return new PrettyFormatStrategy(this);
        }
    }
}
