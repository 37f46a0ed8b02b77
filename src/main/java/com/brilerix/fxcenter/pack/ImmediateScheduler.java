/*
 * Runs each posted task at once on the calling thread, with no queueing or thread switch; post
 * never reads the stored bus.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.framework.xbus.Bus;
import com.brilerix.fxcenter.framework.xbus.scheduler.Scheduler;

public class ImmediateScheduler implements Scheduler {
    public Bus bus;

    public ImmediateScheduler(Bus bus) {
        this.bus = bus;
    }

    @Override
    public void post(Runnable runnable) {
        runnable.run();
    }
}
