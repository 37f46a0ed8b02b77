/*
 * Lazily builds one shared pool of three background-priority threads for network data requests.
 * execute hands tasks to that pool. stop shuts the pool down and clears the shared instance, so
 * the next getInstance builds a fresh pool.
 */
package com.pelterel.account.threads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DataSourceThreadPool {
	private static DataSourceThreadPool instance;
	//固定请求线程池最大执行3个线程
	private final int MAX_NUM_POOL_SIZE = 3;

	private ExecutorService executor;

	private DataSourceThreadPool() {
		executor = Executors.newFixedThreadPool(MAX_NUM_POOL_SIZE,
				new PriorityThreadFactory("http-data",
						android.os.Process.THREAD_PRIORITY_BACKGROUND));
	}
	
	public static DataSourceThreadPool getInstance() {
		if(instance==null) {
			instance = new DataSourceThreadPool();
		}
		return instance;
	}

	public void execute(Runnable runnable) {
		// Tasks submitted after stop are dropped without an error.
		if (executor != null && !executor.isShutdown())
			executor.execute(runnable);
	}

	public void stop() {
		if (executor != null) {
			executor.shutdown();
			executor = null;
			if (instance == this) {
				instance = null;
			}
		}
	}
}
