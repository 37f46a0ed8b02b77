/*
 * Runs each Runnable posted through the bus Scheduler contract on a cached thread pool that each
 * instance creates for itself, so posted work leaves the caller's thread and may run concurrently.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.framework.xbus.Bus;
import com.brilerix.fxcenter.framework.xbus.scheduler.Scheduler;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 总线调度器：在线程池中执行任务
 */
public class BusScheduler implements Scheduler {
    public Bus bus;
    public Executor executor;

    public BusScheduler(Bus bus) {
        this.bus = bus;
        this.executor = Executors.newCachedThreadPool();
    }

    @Override
    public void post(Runnable runnable) {
        executor.execute(runnable);
    }
}
