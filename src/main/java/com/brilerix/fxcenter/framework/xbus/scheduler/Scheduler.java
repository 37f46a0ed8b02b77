package com.brilerix.fxcenter.framework.xbus.scheduler;

/**
 * 事件调度器：决定接收方法在哪个线程执行
 */
public interface Scheduler {

    void post(Runnable runnable);
}
