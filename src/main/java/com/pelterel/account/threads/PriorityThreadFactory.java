package com.pelterel.account.threads;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 创建带名字的线程, 线程开始时设置 android 的线程优先级
 */
public class PriorityThreadFactory implements ThreadFactory {

	private final String mName;
	private final int mPriority;
	private final AtomicInteger mNumber = new AtomicInteger();

	public PriorityThreadFactory(String name, int priority) {
		mName = name;
		mPriority = priority;
	}

	@Override
	public Thread newThread(final Runnable r) {
		Runnable wrapper = new Runnable() {
			@Override
			public void run() {
				android.os.Process.setThreadPriority(mPriority);
				r.run();
			}
		};
		return new Thread(wrapper, mName + "-" + mNumber.getAndIncrement());
	}
}
