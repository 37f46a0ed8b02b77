package com.brilerix.fxcenter.pack;

import android.util.Log;

import java.util.HashMap;

/**
 * Measures named timing sections and logs their duration, choosing the
 * log level by how long a section took.
 */
public class TimingLogger {
    public static final String TAG = "";

    /** Prefix prepended to every logged message. */
    public String prefix;

    /**
     * Stores the time of each start call.
     */
    public HashMap<String, Long> startTimes;

    /**
     * Create and initialize a TimingLogger object.
     * @param tag the prefix to use while logging the timings
     */
    public TimingLogger(String tag) {
        prefix = tag;
        startTimes = new HashMap<String, Long>();
    }

    public void startTiming(String name) {
        startTimes.put(name, System.nanoTime());
    }

    /**
     * Logs the time elapsed since the matching start call; durations of
     * 2 ms or less are not logged.
     */
    public void stopTiming(String name) {
        Long nowObj = System.nanoTime();
        Long startObj = startTimes.remove(name);
        if (startObj == null) {
            return;
        }
        long now = nowObj.longValue();
        long start = startObj.longValue();
        long timeMs = (now - start) / 1000000; // milliseconds.
        String message =
                prefix + " " + name + StringDecoder.decode(new byte[]{}, new byte[]{}) + timeMs + StringDecoder.decode(new byte[]{}, new byte[]{});
        if (timeMs > 100) {
            Log.w(TAG, message);
        } else if (timeMs > 20) {
            Log.i(TAG, message);
        } else if (timeMs > 2) {
            Log.d(TAG, message);
        }
    }
}
