package com.evrovan.wenwen.utils.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * An ImageWorker that decodes pictures from local files, scaled down (by a power of two) to about
 * the requested size, which saves memory for thumbnails.
 */
public class ImageLoader2 extends ImageWorker {

	/** Requested width and height in pixels (both names are in use). */
	public int imageWidth;
	public int imageHeight;
	public int reqWidth;
	public int reqHeight;

	public ImageLoader2(Context context, int imageWidth, int imageHeight) {
		super(context);
		setImageSize(imageWidth, imageHeight);
	}

	public void setImageSize(int width, int height) {
		imageWidth = width;
		imageHeight = height;
		reqWidth = width;
		reqHeight = height;
	}

	/**
	 * Here the "url" is the path of a local file.
	 */
	@Override
	protected Bitmap processBitmap(String path) {
		return decodeSampledBitmapFromFile(path, imageWidth, imageHeight);
	}

	/**
	 * Decodes the file at a sample size that keeps it at least reqWidth x reqHeight; null when it
	 * is no picture.
	 */
	public static Bitmap decodeSampledBitmapFromFile(String filename, int reqWidth,
			int reqHeight) {
		if (filename == null) {
			return null;
		}
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filename, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filename, options);
	}

	public static Bitmap decodeBitmapFromFile(String filename, int reqWidth, int reqHeight) {
		return decodeSampledBitmapFromFile(filename, reqWidth, reqHeight);
	}

	/**
	 * The largest power of two that keeps both sides at least as large as requested.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
			int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (reqWidth > 0 && reqHeight > 0 && (height > reqHeight || width > reqWidth)) {
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;
			while ((halfHeight / inSampleSize) >= reqHeight
					&& (halfWidth / inSampleSize) >= reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}
}
