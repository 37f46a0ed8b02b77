package com.brilerix.fxcenter.framework.xutils.common.task;

import com.brilerix.fxcenter.pack.PriorityRunnable;

import java.util.Comparator;
import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 按优先级执行任务的线程池：{@link PriorityRunnable} 先按优先级排序，同优先级按提交顺序（fifo）或倒序
 */
public class PriorityExecutor implements Executor {
    public static final int KEEP_ALIVE_SECONDS = 1;
    public static final AtomicLong SEQ_SEED = new AtomicLong(0);
    public static final AtomicInteger THREAD_COUNT = new AtomicInteger(1);

    public final ThreadPoolExecutor threadPoolExecutor;

    public PriorityExecutor(int poolSize, final boolean fifo) {
        Comparator<Runnable> comparator = new Comparator<Runnable>() {
            @Override
            public int compare(Runnable lhs, Runnable rhs) {
                if (lhs instanceof PriorityRunnable && rhs instanceof PriorityRunnable) {
                    PriorityRunnable left = (PriorityRunnable) lhs;
                    PriorityRunnable right = (PriorityRunnable) rhs;
                    int result = left.priority.ordinal() - right.priority.ordinal();
                    if (result != 0) {
                        return result;
                    }
                    return fifo ? Long.compare(left.sequence, right.sequence) : Long.compare(right.sequence, left.sequence);
                }
                return 0;
            }
        };
        ThreadFactory threadFactory = new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                return new Thread(runnable, "xTID#" + THREAD_COUNT.getAndIncrement());
            }
        };
        threadPoolExecutor = new ThreadPoolExecutor(poolSize, poolSize, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                new PriorityBlockingQueue<Runnable>(16, comparator), threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
    }

    @Override
    public void execute(Runnable runnable) {
        if (runnable instanceof PriorityRunnable) {
            ((PriorityRunnable) runnable).sequence = SEQ_SEED.getAndIncrement();
        }
        threadPoolExecutor.execute(runnable);
    }
}
