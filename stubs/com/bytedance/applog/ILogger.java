// Stand-in for ByteDance (Ocean Engine) RangersAppLog's ILogger: receives the AppLog stand-in's log lines.
package com.bytedance.applog;

public interface ILogger {
    void log(String message, Throwable throwable);
}
