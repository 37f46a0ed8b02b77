package com.pelterel.jolopay.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;

/**
 * 支付模块日志: 默认关闭, init 打开后按级别输出到 logcat, 也可追加到文件
 */
public class SLog {
    public static final int LEVEL_DEBUG = Log.DEBUG;

    private static final String LOG_FILE = "jolopay_log.txt";

    private static boolean isOpen = false;
    private static boolean isToFile = false;
    private static int logLevel = Log.INFO;
    private static boolean isShowThread = false;

    /**
     * @param open       是否输出日志
     * @param toFile     是否同时写入外部存储的 jolopay_log.txt
     * @param level      最低输出级别
     * @param showThread 是否在日志前加上线程名
     */
    public static void init(boolean open, boolean toFile, int level, boolean showThread) {
        isOpen = open;
        isToFile = toFile;
        logLevel = level;
        isShowThread = showThread;
    }

    public static void i(String tag, String msg) {
        print(Log.INFO, tag, msg);
    }

    public static void e(String tag, String msg) {
        print(Log.ERROR, tag, msg);
    }

    private static void print(int level, String tag, String msg) {
        if (!isOpen || level < logLevel) {
            return;
        }
        if (isShowThread) {
            msg = "[" + Thread.currentThread().getName() + "] " + msg;
        }
        Log.println(level, tag, msg);
        if (isToFile) {
            writeFile(tag + ": " + msg);
        }
    }

    private static synchronized void writeFile(String line) {
        File file = new File(Environment.getExternalStorageDirectory(), LOG_FILE);
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(JoloDateUtils.getTimeYMDHMS(System.currentTimeMillis()) + " " + line + "\n");
        } catch (Exception e) {
            Log.w("SLog", "write " + file + " failed", e);
        }
    }
}
