/*
 * Stores each value as one file named by its key inside a fixed directory, writing and reading
 * whole byte arrays. Construction trims the directory when it holds more than 1000 entries.
 * getWithMaxAge treats a file's last-modified time as the entry's age and deletes stale files.
 * put, get and getWithMaxAge all resolve keys through getFile, so a subclass can change the
 * key-to-file mapping by overriding that one method.
 */
package com.evrovan.wenwen.net.cache.disk;

import android.util.Log;

import com.evrovan.wenwen.net.cache.Cache;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 基于文件存储的缓存
 */
public class FileCache implements Cache<String, byte[]> {

	private File dir;

	public FileCache(String dirPath) {
		if (dirPath == null) {
			throw new IllegalArgumentException("please init dirPath");
		}
		dir = new File(dirPath);
		// trimCache is private and called only here, so the directory can grow past the limit
		// while this instance lives.
		trimCache();
	}

	/**
	 * 清除缓存
	 */
	private void trimCache() {
		File[] files = dir.listFiles();
		// A null listing means the directory is missing or unreadable. Up to 1000 files are left
		// alone.
		if (files == null || files.length <= 1000) {
			return;
		}

		Log.d("FileCache", "Disk cache found to : " + files);
		// Deletes the last 50 entries of the listing. With 1200 files, size is 1199 and
		// removeFactor is 1149, so indices 1199 down to 1150 are removed. Which files these are
		// depends on the order that listFiles returns.
		int size = files.length - 1;
		int removeFactor = size - 50;
		for (int i = size; i > removeFactor; i--) {
			Log.d("FileCache", "  deleting: " + files[i].getName());
			files[i].delete();
		}
	}

	public File getFile(String k) {
		return new File(dir, k);
	}

	@Override
	public boolean put(String k, byte[] v) {
		File file = getFile(k);
		OutputStream os = null;
		boolean isSuccess = false;
		try {
			// FileOutputStream truncates any existing file for this key, so a put replaces the old
			// value.
			os = new BufferedOutputStream(new FileOutputStream(file));
			os.write(v);
			isSuccess = true;
		} catch (IOException e) {
			// A failed write removes the partial file, so a later get finds no file instead of
			// truncated bytes.
			deleteRecursive(file);
		} finally {
			if (os != null) {
				try {
					os.flush();
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return isSuccess;
	}

	@Override
	public byte[] get(String k) {
		File file = getFile(k);
		if (file.exists()) {
			try {
				FileInputStream fis = new FileInputStream(file);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int count = 0;
				// Reads in 4 KB chunks until end of stream and returns the whole file as one
				// array.
				while ((count = fis.read(buffer)) != -1) {
					baos.write(buffer, 0, count);
				}
				fis.close();
				return baos.toByteArray();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Returns null when the file is missing or the read throws.
		return null;
	}

	@Override
	public byte[] getWithMaxAge(String k, long maxAge) {
		byte[] data = null;
		File f = getFile(k);
		if (!f.exists()) {
			return null;
		}
		/* maxAge 为 -1 时缓存不过期 */
		if (maxAge != -1 && (System.currentTimeMillis() - f.lastModified()) >= maxAge) {
			Log.d("FileCache", "delete timeover file" + f.delete());
		} else {
			data = get(k);
		}
		return data;
	}

	/**
	 * A plain file is deleted directly. For a directory, its children are deleted depth-first
	 * before the directory itself, because File.delete fails on a non-empty directory. A path that
	 * is neither is left untouched.
	 */
	private void deleteRecursive(File fileOrDirectory) {
		if (fileOrDirectory.isFile()) {
			Log.d("FileCache", "Deleting: " + fileOrDirectory.getName());
			fileOrDirectory.delete();
			return;
		}

		if (fileOrDirectory.isDirectory()) {
			for (String child : fileOrDirectory.list()) {
				deleteRecursive(new File(fileOrDirectory, child));
			}

			fileOrDirectory.delete();
			return;
		}
	}

	@Override
	public String getFilePath(String k) {
		return getFile(k).getAbsolutePath();
	}
}
