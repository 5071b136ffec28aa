/*
 * Choices for when an HTTP request avoids, prefers or falls back on cached data.
 */
package com.evrovan.wenwen.net.cache;

public enum HttpCachePolicy {
	// 从不使用缓存数据
	Cache_Policy_NeverUseCache,
	// 始终使用缓存数据
	Cache_Policy_AlwaysUseCache,
	// 仅当联网失败时使用缓存数据
	Cache_Policy_UseCacheWhenFailed,
	// 当缓存到期时使用缓存数据
	Cache_Policy_UseCacheWhenExpired
}
