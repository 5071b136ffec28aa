/*
 * Cache variant whose implementers all share one thread pool through a static interface field.
 */
package com.evrovan.wenwen.net.cache;

import java.util.concurrent.ThreadPoolExecutor;

public interface KeyValueCache<K,V> extends Cache<K, V>{
	/** 线程池 */
	static final ThreadPoolExecutor executor = ThreadPoolFactory.getExecutor();
}
