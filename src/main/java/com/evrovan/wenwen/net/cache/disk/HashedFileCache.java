/*
 * File cache whose file names are KeyHasher.hash of the key instead of the raw key. FileCache
 * sends every read, write and path lookup through getFile, so this single override changes all of
 * them.
 */
package com.evrovan.wenwen.net.cache.disk;

import com.evrovan.wenwen.net.cache.KeyValueCache;
import com.evrovan.wenwen.utils.hash.KeyHasher;

import java.io.File;

/**
 * 基于文件存储的Key-Value缓存
 */
public class HashedFileCache extends FileCache implements
		KeyValueCache<String, byte[]> {

	public HashedFileCache(String dirPath) {
		super(dirPath);
	}

	@Override
	public File getFile(String k) {
		return super.getFile(KeyHasher.hash(k));
	}
}
