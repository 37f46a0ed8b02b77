/*
 * Runs a one-shot timeout on an Android Handler. After one of the setup methods, start posts a
 * TimeoutTask that calls the callback after timeoutMillis. pause removes the pending task and
 * records how much time was left. After setupKeepingRemaining, the next start waits only for that
 * remainder. fire restarts timing at full length through an Observable and its observer. pause,
 * reset and start throw if no setup method has run.
 */
package com.brilerix.fxcenter.pack;

import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.Observable;
import java.util.Observer;

/**
 * 定时器用于计算超时.
 */
public class TimeoutTimer {

    public static final String TIMER_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final int DEFAULT_DELAY_SECONDS = 5;
    public Handler handler;
    public TimeoutTask task;
    public TimerObserver observer;
    public TriggerObservable trigger;

    public long timeoutMillis;
    public TimeoutCallback callback;

    /**
     * 0 means timing has not started, or has been reset.
     */
    public long startTime = 0;
    public long remainingMillis = 0;
    public boolean keepRemaining = false;

    /**
     * 超时任务.
     */
    public class TimeoutTask implements Runnable {
        /**
         * The queued task holds the timer only weakly. If the timer has been collected, run does
         * nothing.
         */
        public WeakReference<TimeoutTimer> ownerRef;

        public TimeoutTask(TimeoutTimer owner) {
            ownerRef = new WeakReference<TimeoutTimer>(owner);
        }

        @Override
        public void run() {
            TimeoutTimer owner = ownerRef.get();
            if (owner != null) {
                TimeoutCallback callback = owner.callback;
                if (callback != null) {
                    callback.onTimeout(owner);
                }
            }
        }
    }

    public static interface TimeoutCallback {
        public void onTimeout(TimeoutTimer timer);
    }

    public TimeoutTimer withDefaultTimeout() {
        setupWithTimeout(DEFAULT_DELAY_SECONDS);
        return this;
    }

    /**
     * Sets only the length. Unlike the setup methods it creates no handler or task, so start still
     * throws without a setup call. The multiplication is done in int.
     */
    public TimeoutTimer withTimeout(int timeoutSeconds) {
        timeoutMillis = timeoutSeconds * 1000;
        return this;
    }

    public void pause() {
        if (handler == null || task == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (startTime > 0) {
            // Example: a 5000 ms timeout started 1200 ms ago leaves 3800. The value can be zero or
            // negative after the timeout has passed, and start then ignores it.
            remainingMillis = timeoutMillis - (System.currentTimeMillis() - startTime);
        }

        // 停止本次计时器
        handler.removeCallbacks(task);
    }

    public TimeoutTimer setupWithTimeout(int timeoutSeconds) {
        timeoutMillis = timeoutSeconds * 1000;
        // The no-argument Handler binds to the calling thread's Looper. Setup must therefore run
        // on a thread that has one, and the callback runs on that thread.
        handler = new Handler();
        task = new TimeoutTask(this);
        observer = new TimerObserver();
        trigger = new TriggerObservable();
        trigger.addObserver(observer);
        keepRemaining = false;
        return this;
    }

    public TimeoutTimer setupKeepingRemaining(int timeoutSeconds) {
        timeoutMillis = timeoutSeconds * 1000;
        handler = new Handler();
        task = new TimeoutTask(this);
        observer = new TimerObserver();
        trigger = new TriggerObservable();
        trigger.addObserver(observer);
        keepRemaining = true;
        return this;
    }

    public void reset() {
        if (handler == null || task == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        remainingMillis = 0;
        startTime = 0;
        handler.removeCallbacks(task);
    }

    public void fire() {
        trigger.notifyChanged();
    }

    public TimeoutTimer start() {
        if (handler == null || task == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (timeoutMillis <= 0) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // 停止上次计时器
        handler.removeCallbacks(task);

        startTime = System.currentTimeMillis();
        // The remainder is used only when it lies in (0, timeoutMillis]. For example, 3800 of 5000
        // is posted as 3800. Anything else falls back to the full timeout.
        if (keepRemaining && remainingMillis > 0 && remainingMillis <= timeoutMillis) {
            handler.postDelayed(task, remainingMillis);
        } else {
            handler.postDelayed(task, timeoutMillis);
        }

        // Cleared so that only the first start after setupKeepingRemaining resumes. Later starts
        // use the full timeout.
        keepRemaining = false;
        return this;
    }

    public TimeoutTimer setCallback(TimeoutCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 计时器.
     */
    public class TimerObserver implements Observer {
        @Override
        public void update(Observable o, Object arg) {
            // Restarting records a new start time, so a later pause measures from this point.
            startTime = System.currentTimeMillis();
            handler.postDelayed(task, timeoutMillis);
        }
    }

    public class TriggerObservable extends Observable {
        public void notifyChanged() {
            setChanged();
            notifyObservers();
        }
    }
}
