/*
 * Wraps a Runnable with a Priority, where a null priority becomes Priority.DEFAULT, and a settable
 * sequence number; run() calls the wrapped task directly.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.framework.xutils.common.task.Priority;

public class PriorityRunnable implements Runnable {
    public final Priority priority;
    public final Runnable task;
    public long sequence;

    public PriorityRunnable(Priority priority, Runnable task) {
        this.priority = priority == null ? Priority.DEFAULT : priority;
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.run();
    }
}
