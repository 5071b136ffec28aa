package com.evrovan.wenwen.utils.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.evrovan.wenwen.utils.LogUtils;
import com.evrovan.wenwen.utils.StorageUtils;
import com.evrovan.wenwen.utils.hash.KeyHasher;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An image loader that fetches pictures over HTTP: each URL is downloaded once into the app's
 * "http" cache folder (file named by the URL's hash) and decoded, scaled, from there.
 */
public class ImageFetcher extends ImageLoader2 {

	private static final String TAG = ImageFetcher.class.getSimpleName();

	private static final String HTTP_CACHE_DIR = "http_images";

	private static final int TIMEOUT = 15 * 1000;

	public ImageFetcher(Context context, int imageWidth, int imageHeight) {
		super(context, imageWidth, imageHeight);
	}

	@Override
	protected Bitmap processBitmap(String url) {
		File file = downloadToFile(context, url);
		if (file == null) {
			return null;
		}
		return decodeSampledBitmapFromFile(file.getAbsolutePath(), imageWidth, imageHeight);
	}

	/**
	 * The picture's bytes (downloaded first where needed); null when it can't be had. Runs the
	 * download on the calling thread.
	 */
	public InputStream getStream(String url) {
		File file = downloadToFile(context, url);
		if (file == null) {
			return null;
		}
		try {
			return new FileInputStream(file);
		} catch (FileNotFoundException e) {
			return null;
		}
	}

	/**
	 * The local copy of the URL's picture, downloaded first where there is none yet; null when
	 * the download fails. Blocks: call it off the main thread. A local path is returned as it is.
	 */
	public static File getImageFile(Context context, String url) {
		return downloadToFile(context, url);
	}

	public static File downloadToFile(Context context, String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			File local = new File(url);
			return local.exists() ? local : null;
		}
		File dir = StorageUtils.getCacheFile(context, HTTP_CACHE_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir, KeyHasher.hash(url));
		if (file.exists() && file.length() > 0) {
			return file;
		}
		// Each thread writes its own part file, then renames it into place.
		File part = new File(dir, file.getName() + "." + Thread.currentThread().getId() + ".part");
		HttpURLConnection connection = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				LogUtils.debug(TAG, "download failed " + connection.getResponseCode() + ": " + url);
				return null;
			}
			in = new BufferedInputStream(connection.getInputStream());
			out = new FileOutputStream(part);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			out.close();
			out = null;
			if (!part.renameTo(file)) {
				return null;
			}
			return file;
		} catch (IOException e) {
			LogUtils.debug(TAG, "download failed: " + url + " " + e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
			}
			if (part.exists()) {
				part.delete();
			}
		}
	}
}
