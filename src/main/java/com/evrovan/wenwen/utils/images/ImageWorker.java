package com.evrovan.wenwen.utils.images;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures into ImageViews off the main thread. A picture found in the memory cache is set
 * at once; otherwise the view shows the loading image while a background task takes it from the
 * disk cache or makes it (processBitmap), stores it in the cache and sets it, fading in. A view
 * that is given another URL meanwhile (list recycling) cancels its older task.
 */
public abstract class ImageWorker {

	private static final int FADE_IN_TIME = 200;

	private static final ExecutorService executor = Executors.newFixedThreadPool(3);

	private static Handler mainHandler;

	protected Context context;
	protected Resources resources;

	private ImageCache imageCache;
	private Bitmap loadingBitmap;
	private boolean fadeInBitmap = true;
	private boolean cacheEnabled = true;
	private ImageView.ScaleType scaleType;

	protected ImageWorker(Context context) {
		this.context = context;
		this.resources = context.getResources();
	}

	/**
	 * Makes the picture for a URL; runs on a background thread. Null when it can't be had.
	 */
	protected abstract Bitmap processBitmap(String url);

	/**
	 * Shows the picture of url in imageView (the loading image while it comes, and when url is
	 * empty).
	 */
	public void loadImage(String url, ImageView imageView) {
		if (imageView == null) {
			return;
		}
		if (TextUtils.isEmpty(url)) {
			cancelWork(imageView);
			if (loadingBitmap != null) {
				imageView.setImageBitmap(loadingBitmap);
			}
			return;
		}
		Bitmap bitmap = null;
		if (cacheEnabled && imageCache != null) {
			bitmap = imageCache.getBitmapFromMemCache(url);
		}
		if (bitmap != null) {
			cancelWork(imageView);
			if (scaleType != null) {
				imageView.setScaleType(scaleType);
			}
			imageView.setImageBitmap(bitmap);
		} else if (cancelPotentialWork(url, imageView)) {
			LoadTask task = new LoadTask(this, url, imageView);
			imageView.setImageDrawable(new AsyncDrawable(resources, loadingBitmap, task));
			executor.execute(task);
		}
	}

	public void load(String url, ImageView imageView) {
		loadImage(url, imageView);
	}

	public void display(String url, ImageView imageView) {
		loadImage(url, imageView);
	}

	public void displayImage(String url, ImageView imageView) {
		loadImage(url, imageView);
	}

	public void setImageCache(ImageCache imageCache) {
		this.imageCache = imageCache;
	}

	public void setCache(ImageCache imageCache) {
		setImageCache(imageCache);
	}

	public void addImageCache(ImageCache imageCache) {
		setImageCache(imageCache);
	}

	public ImageCache getImageCache() {
		return imageCache;
	}

	public ImageCache getCache() {
		return imageCache;
	}

	public void setLoadingImage(Bitmap bitmap) {
		loadingBitmap = bitmap;
	}

	public void setLoadingImage(int resId) {
		loadingBitmap = BitmapFactory.decodeResource(resources, resId);
	}

	public void setLoadingResource(int resId) {
		setLoadingImage(resId);
	}

	public void setImageFadeIn(boolean fadeIn) {
		fadeInBitmap = fadeIn;
	}

	public void setFadeIn(boolean fadeIn) {
		setImageFadeIn(fadeIn);
	}

	public void setFadeInEnabled(boolean fadeIn) {
		setImageFadeIn(fadeIn);
	}

	public void setUseAnimation(boolean fadeIn) {
		setImageFadeIn(fadeIn);
	}

	/**
	 * False: pictures are neither taken from nor put into the cache.
	 */
	public void setCacheEnabled(boolean enabled) {
		cacheEnabled = enabled;
	}

	/**
	 * Scale type given to a view when its picture is set.
	 */
	public void setScaleType(ImageView.ScaleType scaleType) {
		this.scaleType = scaleType;
	}

	/**
	 * Stops the task loading into this view, if any.
	 */
	public static void cancelWork(ImageView imageView) {
		LoadTask task = getLoadTask(imageView);
		if (task != null) {
			task.cancelled = true;
		}
	}

	/**
	 * False when a task for the same URL already loads into the view; else cancels any other
	 * task of the view and returns true.
	 */
	static boolean cancelPotentialWork(String url, ImageView imageView) {
		LoadTask task = getLoadTask(imageView);
		if (task != null) {
			if (url.equals(task.url) && !task.cancelled) {
				return false;
			}
			task.cancelled = true;
		}
		return true;
	}

	static LoadTask getLoadTask(ImageView imageView) {
		if (imageView != null) {
			Drawable drawable = imageView.getDrawable();
			if (drawable instanceof AsyncDrawable) {
				return ((AsyncDrawable) drawable).getLoadTask();
			}
		}
		return null;
	}

	private void setImageBitmap(ImageView imageView, Bitmap bitmap) {
		if (scaleType != null) {
			imageView.setScaleType(scaleType);
		}
		if (fadeInBitmap) {
			TransitionDrawable td = new TransitionDrawable(new Drawable[] {
					new ColorDrawable(Color.TRANSPARENT),
					new BitmapDrawable(resources, bitmap) });
			imageView.setImageDrawable(td);
			td.startTransition(FADE_IN_TIME);
		} else {
			imageView.setImageBitmap(bitmap);
		}
	}

	private static synchronized Handler getMainHandler() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}

	/**
	 * The loading image of a view while its task runs; it remembers the task.
	 */
	static class AsyncDrawable extends BitmapDrawable {
		private final WeakReference<LoadTask> taskReference;

		AsyncDrawable(Resources res, Bitmap bitmap, LoadTask task) {
			super(res, bitmap);
			taskReference = new WeakReference<LoadTask>(task);
		}

		LoadTask getLoadTask() {
			return taskReference.get();
		}
	}

	/**
	 * Takes the picture from the disk cache or makes it, caches it and hands it to the main
	 * thread.
	 */
	static class LoadTask implements Runnable {
		final ImageWorker worker;
		final String url;
		private final WeakReference<ImageView> viewReference;
		volatile boolean cancelled;

		LoadTask(ImageWorker worker, String url, ImageView imageView) {
			this.worker = worker;
			this.url = url;
			this.viewReference = new WeakReference<ImageView>(imageView);
		}

		@Override
		public void run() {
			Bitmap bitmap = null;
			ImageCache cache = worker.cacheEnabled ? worker.imageCache : null;
			if (cache != null && !cancelled && getAttachedImageView() != null) {
				bitmap = cache.getBitmap(url);
			}
			if (bitmap == null && !cancelled && getAttachedImageView() != null) {
				bitmap = worker.processBitmap(url);
				if (bitmap != null && cache != null) {
					cache.addBitmapToCache(url, bitmap);
				}
			}
			getMainHandler().post(new ShowTask(this, bitmap));
		}

		/**
		 * The view, while it still waits for this task.
		 */
		ImageView getAttachedImageView() {
			ImageView imageView = viewReference.get();
			if (imageView != null && getLoadTask(imageView) == this) {
				return imageView;
			}
			return null;
		}
	}

	/**
	 * Sets the loaded picture, on the main thread, unless the view wants another one by now.
	 */
	static class ShowTask implements Runnable {
		private final LoadTask task;
		private final Bitmap bitmap;

		ShowTask(LoadTask task, Bitmap bitmap) {
			this.task = task;
			this.bitmap = bitmap;
		}

		@Override
		public void run() {
			ImageView imageView = task.getAttachedImageView();
			if (bitmap != null && !task.cancelled && imageView != null) {
				task.worker.setImageBitmap(imageView, bitmap);
			}
		}
	}
}
