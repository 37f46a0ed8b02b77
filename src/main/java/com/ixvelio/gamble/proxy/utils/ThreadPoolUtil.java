package com.ixvelio.gamble.proxy.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @description 子线程执行任务与切回主线程
 */
public class ThreadPoolUtil {
    private static volatile ThreadPoolUtil instance;
    private final ExecutorService executorService = Executors.newCachedThreadPool();

    private ThreadPoolUtil() {
    }

    public static ThreadPoolUtil getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolUtil.class) {
                if (instance == null) {
                    instance = new ThreadPoolUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 在子线程中执行
     */
    public void execute(Runnable runnable) {
        executorService.execute(runnable);
    }

    /**
     * 切换到主线程执行
     */
    public void postToMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void runOnUiThread(Runnable runnable) {
        postToMain(runnable);
    }

    public void runOnMainThread(Runnable runnable) {
        postToMain(runnable);
    }
}
