/*
 * Picks a working route by pinging each candidate host on a shared thread pool and reporting
 * results back on the main thread. getInstance must run first, because it creates both the
 * singleton and the executor that filterIPList depends on. Each host is reduced to a bare
 * hostname, pinged with the system ping command, and judged by its exit code. Successes are posted
 * in the order the pings finish, and the last host's result is posted even when it fails.
 */
package com.dralato.release.networkRoute;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CheckHostApi {

    private static final String TAG = "-----CheckHostApi-----";

    /**
     * Bound to the main looper, so every HostCallback.getHost call from a worker thread is
     * delivered on the UI thread.
     */
    private final static Handler mHandler = new Handler(Looper.getMainLooper());
    private static ThreadPoolExecutor threadPoolExecutor;
    private static CheckHostApi instance;

    public static CheckHostApi getInstance() {
        if (instance == null) {
            synchronized (CheckHostApi.class) {
                if (instance == null) {
                    instance = new CheckHostApi();
                    // With 3 core threads and a queue of 3, for example 8 hosts run 3 at once,
                    // queue 3 more and start 2 extra threads; past 50 threads plus 3 queued,
                    // execute throws.
                    threadPoolExecutor = new ThreadPoolExecutor(3, 50, 5, TimeUnit.SECONDS, new LinkedBlockingQueue<>(3));
                }
            }
        }
        return instance;
    }

    /**
     * 筛选出最快路由线路
     *
     * @param host
     * @param hostCallback
     */
    public void obtainPreferredLine(String[] host, HostCallback hostCallback) {
        try {
            for (int i = 0; i < host.length; i++) {
                // The index is passed along with the host, and only the final index carries isEnd,
                // which forces its result to be reported even on failure.
                filterIPList(host[i], i, i == host.length - 1, hostCallback);
            }
        } catch (Exception e) {
            Log.e(TAG, "线程池执行错误 =" + e.toString());
            // An index of -1 tells the callback that the whole batch failed rather than one host.
            hostCallback.getHost("", -1, false);
        }
    }


    /**
     * 线程池异步ping最快的路由线路
     *
     * @param ipAddress
     * @param hostCallback
     */
    private void filterIPList(String ipAddress, int index, boolean isEnd, HostCallback hostCallback) {
        try {
            if (threadPoolExecutor == null) {
                // Reached only when getInstance has not run, so each host is reported as failed
                // without being pinged.
                hostCallback.getHost("", index, false);
                return;
            }

            threadPoolExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // Each host is pinged 4 times with a 7-second deadline.
                    boolean isSuccess = pingIpSuccess(dealHost(ipAddress), 4, 7);
                    // Failures are dropped except for the last host, so the callback may fire
                    // fewer times than there are hosts.
                    if (!isSuccess && !isEnd) return;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            hostCallback.getHost(ipAddress, index, isSuccess);
                        }
                    });
                }
            });

        } catch (Exception e) {
            Log.e(TAG, ipAddress + "线程池执行错误 =" + e.toString());
            // A rejected execute, such as an overfull pool, is reported as a failure for that
            // host's index.
            hostCallback.getHost(ipAddress, index, false);
        }
    }

    private String dealHost(String host) {
        if (host.contains("http://")) {
            String[] str = host.split("http://");
            int i2 = str[1].indexOf("\"");
            host = str[1].substring(0, i2);
        } else if (host.contains("https://")) {
            String[] str = host.split("https://");
            int i2 = str[1].indexOf("\"");
            host = str[1].substring(0, i2);
        }
        return host;
    }

    private boolean pingIpSuccess(String ipAddress, int pingTimes, int timeOutSecond) {
        Runtime runtime = Runtime.getRuntime();
        String target = ipAddress == null ? "" : ipAddress.trim();
        // An empty target or one starting with "-" is rejected, so it cannot be taken as a ping
        // option.
        if (target.isEmpty() || target.startsWith("-")) {
            return false;
        }
        // Passed as an argument array, so the target reaches ping as a single argument without
        // shell parsing.
        String[] ping = {"ping", "-c", String.valueOf(pingTimes), "-w", String.valueOf(timeOutSecond), target};
        Process ps = null;
        try {
            ps = runtime.exec(ping);
            if (ps == null) {
                return false;
            }
            BufferedReader result = new BufferedReader(new InputStreamReader(ps.getInputStream()));
            String line;
            // The output is read to the end before waiting for the process, so ping cannot block
            // on a full output pipe.
            while ((line = result.readLine()) != null) {
                Log.e(TAG, "输出内容 = " + Base64Util.encode(line));
            }
            result.close();
            return waitFor(ps, timeOutSecond, TimeUnit.MILLISECONDS);
        } catch (IOException e) {
            if (ps != null)
                ps.exitValue();
            Log.e(TAG, e.toString());
            e.printStackTrace();
            return false;
        } catch (InterruptedException e) {
            if (ps != null)
                ps.exitValue();
            e.printStackTrace();
            Log.e(TAG, e.toString());
            return false;
        } catch (Exception e) {
            if (ps != null)
                ps.exitValue();
            e.printStackTrace();
            Log.e(TAG, e.toString());
            return false;
        }
    }

    /**
     * Returns true only when the process exits with code 0.
     */
    private synchronized boolean waitFor(Process process, long timeout, TimeUnit unit) throws InterruptedException {
        long startTime = System.nanoTime();
        long rem = unit.toNanos(timeout);
        do {
            try {
                // Process.waitFor() blocks until ping exits, so the -w deadline passed to ping is
                // what bounds the wait.
                int exitCode = process.waitFor();
                Log.e(TAG, "请求的code = " + exitCode);
                return exitCode == 0;
            } catch (IllegalThreadStateException ex) {
                Log.e(TAG, "请求异常 = " + ex.toString());
                if (rem > 0)
                    Thread.sleep(Math.min(TimeUnit.NANOSECONDS.toMillis(rem) + 1, 100));
            }
            process.exitValue();
            rem = unit.toNanos(timeout) - (System.nanoTime() - startTime);
        } while (rem > 0);
        return false;
    }

}
