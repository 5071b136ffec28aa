package com.evrovan.wenwen.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.evrovan.wenwen.bean.ImageBucket;
import com.evrovan.wenwen.bean.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The phone's pictures as albums, read from the media store: one ImageBucket a folder, each
 * picture with its path and, where the media store has one, its thumbnail. The list is built
 * once and kept until a refresh is asked for. Not the HTTP cache (net.cache.CacheManager).
 */
public class CacheManager {

	private static CacheManager instance;

	private ContentResolver resolver;

	private List<ImageBucket> buckets;

	public static synchronized CacheManager getInstance() {
		if (instance == null) {
			instance = new CacheManager();
		}
		return instance;
	}

	/**
	 * Takes the application context, which outlives the screens.
	 */
	public void init(Context context) {
		Context app = context.getApplicationContext() != null ? context
				.getApplicationContext() : context;
		resolver = app.getContentResolver();
	}

	/**
	 * @param refresh true to read the media store again
	 * @return the albums in the order the media store lists their first picture
	 */
	public synchronized List<ImageBucket> getImagesBucketList(boolean refresh) {
		if (buckets == null || refresh) {
			buckets = buildBuckets();
		}
		return buckets;
	}

	private HashMap<String, String> readThumbnails() {
		HashMap<String, String> thumbnails = new HashMap<String, String>();
		String[] columns = { MediaStore.Images.Thumbnails.IMAGE_ID,
				MediaStore.Images.Thumbnails.DATA };
		Cursor cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
				columns, null, null, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					thumbnails.put(cursor.getString(0), cursor.getString(1));
				}
			} finally {
				cursor.close();
			}
		}
		return thumbnails;
	}

	private List<ImageBucket> buildBuckets() {
		LinkedHashMap<String, ImageBucket> map = new LinkedHashMap<String, ImageBucket>();
		if (resolver == null) {
			return new ArrayList<ImageBucket>();
		}
		HashMap<String, String> thumbnails = readThumbnails();
		String[] columns = { MediaStore.Images.Media._ID,
				MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
				MediaStore.Images.Media.DATA };
		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
				null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					String id = cursor.getString(0);
					String bucketId = cursor.getString(1);
					ImageBucket bucket = map.get(bucketId);
					if (bucket == null) {
						bucket = new ImageBucket();
						bucket.bucketName = cursor.getString(2);
						bucket.imageList = new ArrayList<ImageItem>();
						map.put(bucketId, bucket);
					}
					ImageItem item = new ImageItem();
					item.imageId = id;
					item.imagePath = cursor.getString(3);
					item.thumbnailPath = thumbnails.get(id);
					bucket.imageList.add(item);
					bucket.count++;
				}
			} finally {
				cursor.close();
			}
		}
		return new ArrayList<ImageBucket>(map.values());
	}
}
