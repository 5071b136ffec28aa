/*
 * Key-value cache contract covering plain and age-limited lookup, storing, and the file path
 * backing a key.
 */
package com.evrovan.wenwen.net.cache;

public interface Cache<K,V> {
	
	/**
	 * 通过Key来获取Value
	 */
	V get(K k);

	
	/**
	 * 通过Key和缓存最大时长来获取Value
	 */
	V getWithMaxAge(K k,long maxAge);
	
	/**
	 * 写缓存
	 */
	boolean put(K k,V v);
	
	/**
	 * 获取Key对应的缓存文件路径
	 */
	String getFilePath(K k);

}
