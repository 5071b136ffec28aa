/*
 * Routes byte-array cache reads and writes by string key to customCache when it is non-null,
 * otherwise to one disk cache stored in the app's HTTP cache directory. The disk cache is created
 * only in getInstance, so getInstance must run before any instance method.
 */
package com.evrovan.wenwen.net.cache;

import android.content.Context;

import com.evrovan.wenwen.net.cache.disk.HashedFileCache;
import com.evrovan.wenwen.utils.StorageUtils;

/**
 * 缓存管理器
 */
public class CacheManager {

	private static CacheManager instance = null;
	/**
	 * This field is static, so every CacheManager shares one disk cache. The directory comes from
	 * whichever context first reaches getInstance.
	 */
	private static KeyValueCache<String, byte[]> diskCache = null;
	private Cache<String, byte[]> customCache = null;

	public static CacheManager getInstance(Context context) {
		if (instance == null) {
			instance = new CacheManager();
		}
		if (diskCache == null) {
			diskCache = new HashedFileCache(StorageUtils
					.getHttpCacheDir(context));
		}
		return instance;
	}

	public void put(String k, byte[] v) {
		if (customCache != null)
			customCache.put(k, v);
		else
			diskCache.put(k, v);
	}

	public byte[] get(String k) {
		byte[] bytes = null;
		if (customCache != null)
			bytes = customCache.get(k);
		else
			bytes = diskCache.get(k);
		return bytes;
	}

	public byte[] getWithMaxAge(String k, long maxAge) {
		// -1 becomes 1000*43200 = 43,200,000 ms (12 hours), so -1 never reaches the cache here to
		// mean no expiry.
		if(maxAge == -1)
			maxAge = 1000*43200;
		byte[] bytes = null;
		if (customCache != null)
			bytes = customCache.getWithMaxAge(k, maxAge);
		else
			bytes = diskCache.getWithMaxAge(k, maxAge);
		return bytes;
	}

	public String getFilePath(String k) {
		return customCache != null ? customCache.getFilePath(k) : diskCache
				.getFilePath(k);
	}

}
