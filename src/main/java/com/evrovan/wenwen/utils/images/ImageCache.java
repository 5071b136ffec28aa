package com.evrovan.wenwen.utils.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;

import com.evrovan.wenwen.utils.LogUtils;
import com.evrovan.wenwen.utils.StorageUtils;
import com.evrovan.wenwen.utils.hash.KeyHasher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * Two-level cache of decoded pictures, keyed by URL: a memory LRU cache sized by bytes, and a
 * folder of compressed copies (one file a key, named by the key's hash) under the app's cache
 * folder. The static factories share one cache per folder name (such as "thumbs/portrait"); the
 * constructor makes a cache of its own over the same folder.
 */
public class ImageCache {

	private static final String TAG = ImageCache.class.getSimpleName();

	/** Share of the heap one memory cache may take. */
	private static final int MEMORY_SHARE = 8;

	private static final HashMap<String, ImageCache> caches = new HashMap<String, ImageCache>();

	private final LruCache<String, Bitmap> memoryCache;
	private final File diskDir;

	public ImageCache(Context context, String uniqueName) {
		int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / MEMORY_SHARE);
		memoryCache = new LruCache<String, Bitmap>(maxKb) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return Math.max(1, bitmap.getRowBytes() * bitmap.getHeight() / 1024);
			}
		};
		diskDir = StorageUtils.getCacheFile(context, uniqueName);
		if (!diskDir.exists()) {
			diskDir.mkdirs();
		}
	}

	/**
	 * The shared cache of that folder, made on first use.
	 */
	public static ImageCache create(Context context, String uniqueName) {
		synchronized (caches) {
			ImageCache cache = caches.get(uniqueName);
			if (cache == null) {
				cache = new ImageCache(context.getApplicationContext() != null
						? context.getApplicationContext() : context, uniqueName);
				caches.put(uniqueName, cache);
			}
			return cache;
		}
	}

	public static ImageCache getInstance(Context context, String uniqueName) {
		return create(context, uniqueName);
	}

	public static ImageCache get(Context context, String uniqueName) {
		return create(context, uniqueName);
	}

	public static ImageCache findOrCreateCache(Context context, String uniqueName) {
		return create(context, uniqueName);
	}

	public static ImageCache obtain(Context context, String uniqueName) {
		return create(context, uniqueName);
	}

	public static ImageCache getDiskCache(Context context, String uniqueName) {
		return create(context, uniqueName);
	}

	public static ImageCache createParams(Context context, String uniqueName) {
		return create(context, uniqueName);
	}

	/**
	 * Stores the bitmap in memory and on disk (PNG where it has transparency, else JPEG).
	 */
	public void addBitmapToCache(String key, Bitmap bitmap) {
		if (key == null || bitmap == null) {
			return;
		}
		memoryCache.put(key, bitmap);
		File file = getDiskFile(key);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG
					: Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			LogUtils.debug(TAG, "disk cache write failed: " + e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public void putBitmap(String key, Bitmap bitmap) {
		addBitmapToCache(key, bitmap);
	}

	public Bitmap getBitmapFromMemCache(String key) {
		if (key == null) {
			return null;
		}
		return memoryCache.get(key);
	}

	/**
	 * From memory, else from disk (then kept in memory too); null when neither holds it.
	 */
	public Bitmap getBitmap(String key) {
		Bitmap bitmap = getBitmapFromMemCache(key);
		if (bitmap == null && key != null) {
			File file = getDiskFile(key);
			if (file.exists()) {
				bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
				if (bitmap != null) {
					memoryCache.put(key, bitmap);
				}
			}
		}
		return bitmap;
	}

	public void removeBitmap(String key) {
		if (key == null) {
			return;
		}
		memoryCache.remove(key);
		File file = getDiskFile(key);
		if (file.exists()) {
			file.delete();
		}
	}

	public void clearMemoryCache() {
		memoryCache.evictAll();
	}

	private File getDiskFile(String key) {
		return new File(diskDir, KeyHasher.hash(key));
	}
}
