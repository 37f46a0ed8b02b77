package com.brilerix.fxcenter.framework.logger;

/**
 * 输出到 logcat，由排版方式决定格式
 */
public class AndroidLogAdapter implements LogAdapter {
    public final FormatStrategy formatStrategy;

    public AndroidLogAdapter(FormatStrategy formatStrategy) {
        this.formatStrategy = formatStrategy;
    }

    @Override
    public void log(int priority, String tag, String message) {
        formatStrategy.log(priority, tag, message);
    }
}
