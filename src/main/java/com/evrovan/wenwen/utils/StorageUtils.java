/*
 * Builds app directories and files under a fixed folder tree on external storage when it is
 * mounted, or under the app's internal cache directory otherwise. Missing directories are created
 * first. getHttpCacheDir supplies the directory that CacheManager's disk cache uses.
 */
package com.evrovan.wenwen.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageUtils {
	
	/**  
	 * 判断外存是否已挂载
	 * @return whether process mounted
	 */
	public static boolean isExternalStorageMounted(Context context) {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * 获得 缓存 文件
	 */
	public static File getCacheFile(Context context, String name) {
		String cacheDirPath = null;
		if(isExternalStorageMounted(context)) {
			File sdFile = Environment.getExternalStorageDirectory();
			cacheDirPath = sdFile.getAbsolutePath() + File.separator + "sogou" + File.separator + "wenwen" 
					+ File.separator + "cache";
		} else {
			// Without external storage, files sit directly in the internal cache root with no
			// subfolder, so getCacheFile and getCameraFile share one directory.
			cacheDirPath = context.getCacheDir().getAbsolutePath();
		}
		File cacheDir = new File(cacheDirPath);
		if(!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		// Only the directory is created, not the file itself.
		File cacheFile = new File(cacheDirPath, name);
		return cacheFile;
	}
	
	/**
	 * 获得相机 文件
	 */
	public static File getCameraFile(Context context, String name) {
		String cacheDirPath = null;
		if(isExternalStorageMounted(context)) {
			File sdFile = Environment.getExternalStorageDirectory();
			cacheDirPath = sdFile.getAbsolutePath() + File.separator + "sogou" + File.separator + "wenwen" 
					+ File.separator + "wenwen_camera";
		} else {
			cacheDirPath = context.getCacheDir().getAbsolutePath();
		}
		File cacheDir = new File(cacheDirPath);
		if(!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		File cacheFile = new File(cacheDirPath, name);
		return cacheFile;
	}
	
	/**
	 * 获得缓存目录
	 */
	public static String getHttpCacheDir(Context context){
		String cacheDirPath = null;
		if(isExternalStorageMounted(context)) {
			File sdFile = Environment.getExternalStorageDirectory();
			cacheDirPath = sdFile.getAbsolutePath() + File.separator + "sogou" + File.separator + "wenwen" 
					+ File.separator + "cache" + File.separator + "http";
		} else {
			// The internal fallback adds an http subfolder, unlike getCacheFile and getCameraFile.
			cacheDirPath = context.getCacheDir().getAbsolutePath() + File.separator + "http";
		}
		File cacheDir = new File(cacheDirPath);
		if(!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		return cacheDirPath;
	}

}
