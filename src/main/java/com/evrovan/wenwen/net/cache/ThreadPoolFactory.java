package com.evrovan.wenwen.net.cache;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The one thread pool of the caches: a few worker threads over an unbounded queue; idle threads
 * end after 30 s.
 */
public class ThreadPoolFactory {

	private static final int POOL_SIZE = 3;

	private static ThreadPoolExecutor executor;

	public static synchronized ThreadPoolExecutor getExecutor() {
		if (executor == null) {
			executor = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 30, TimeUnit.SECONDS,
					new LinkedBlockingQueue<Runnable>());
			executor.allowCoreThreadTimeOut(true);
		}
		return executor;
	}
}
