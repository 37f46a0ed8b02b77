/*
 * Provides one process-wide executor backed by a single background-priority thread, so SQL tasks
 * passed to execute run one at a time in the order they were submitted.
 */
package com.pelterel.account.threads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * SQL operation SINGLE THREAD
 */
public class SQLSingleThreadExcutor {

    private ExecutorService executor = null;
    private static SQLSingleThreadExcutor instance;

    private SQLSingleThreadExcutor() {
    }

    public static SQLSingleThreadExcutor getInstance() {
        // The class lock makes the instance and its executor get created only once, even when
        // several threads call this at the same time.
        synchronized (SQLSingleThreadExcutor.class) {
            if (null == instance) {
                instance = new SQLSingleThreadExcutor();
                PriorityThreadFactory priorityThreadFactory = new PriorityThreadFactory("SQL-Single-thread", android.os.Process.THREAD_PRIORITY_BACKGROUND);
                instance.executor = Executors.newFixedThreadPool(1,
                        priorityThreadFactory);
            }
            return instance;
        }
    }

    public void execute(Runnable runnable) {
        instance.executor.execute(runnable);
    }
}
