package com.evrovan.wenwen.utils.images;

import android.content.Context;

/**
 * The app's network picture loader: fetches over HTTP, decodes scaled to the given size, caches
 * in memory and on disk (setImageCache) and sets the picture on the view.
 */
public class ImageLoader extends ImageFetcher {

	/**
	 * For square pictures such as avatars: size x size pixels.
	 */
	public ImageLoader(Context context, int imageSize) {
		super(context, imageSize, imageSize);
	}

	public ImageLoader(Context context, int imageWidth, int imageHeight) {
		super(context, imageWidth, imageHeight);
	}
}
