/*
 * Activity subclass that caches bitmaps in memory by local path or URL through soft references. It
 * loads bitmaps into an ImageView on separate threads and offers two decoders that downsample by
 * powers of two. loadBitmap uses a non-empty local path as the cache key in preference to the URL.
 * On a cache hit it answers at once through the callback. On a miss it clears the view and starts
 * a new load thread. The two cache methods are synchronized on the instance so that several
 * threads can use the map.
 */
package com.evrovan.wenwen.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.evrovan.wenwen.activity.BaseActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class BitmapCache extends BaseActivity {

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs this object.
	 */
	public Handler handler = new Handler();
	public final String tag = getClass().getSimpleName();

	/**
	 * Soft references let the garbage collector reclaim bitmaps under memory pressure. A cleared
	 * reference reads as a miss, while its map entry stays.
	 */
	private HashMap<String, SoftReference<Bitmap>> softCache = new HashMap<String, SoftReference<Bitmap>>();

	public synchronized void cacheBitmap(String path, Bitmap bitmap) {
		// Empty paths and null bitmaps are ignored. A repeated path replaces the earlier entry.
		if (!TextUtils.isEmpty(path) && bitmap != null) {
			softCache.put(path, new SoftReference<Bitmap>(bitmap));
		}
	}

	private synchronized Bitmap getCachedBitmap(String p) {
		SoftReference<Bitmap> ref = softCache.get(p);
		return ref == null ? null : ref.get();
	}

	public void loadBitmap(ImageView imageview, String path, String url, ImageDisplayCallback cb) {
		if(TextUtils.isEmpty(path) && TextUtils.isEmpty(url)) {
			Log.e(tag, "no paths pass in");
			return ;
		}		
		// A non-empty path wins over the URL and marks the load as local. The chosen string p is
		// the cache key.
		boolean local = false;
		String p = "";
		if(!TextUtils.isEmpty(path)) {
			p = path;
			local = true;
		} else if(!TextUtils.isEmpty(url)) {
			p = url;
			local = false;
		} else {
			return ;
		}
		Bitmap cached = getCachedBitmap(p);
		if(cached != null) {
			// On a hit this overload does not set the image itself, so with a null callback
			// nothing is shown.
			if(cb != null) {
				cb.display(imageview, cached, url);
			}
			return ;
		}
		// Clears the view so it does not show an earlier image while the thread loads.
		imageview.setImageBitmap(null);
		// Every uncached request starts its own thread. The thread receives both path and url as
		// well as the key p.
		new BitmapLoadThread(this, local, path, url, p, cb, imageview).start();
	}
	
	public void loadBitmap(ImageView imgView, String path, String url, ImageDisplayCallback cb, int width) {
		if(TextUtils.isEmpty(path) && TextUtils.isEmpty(url)) {
			Log.e(tag, "no paths pass in");
			return ;
		}		
		boolean local = false;
		String p = "";
		if(!TextUtils.isEmpty(path)) {
			p = path;
			local = true;
		} else if(!TextUtils.isEmpty(url)) {
			p = url;
			local = false;
		} else {
			return ;
		}
		Bitmap cached = getCachedBitmap(p);
		if(cached != null) {
			if(cb != null) {
				cb.display(imgView, cached, url);
			}
			// On a hit this overload sets the view directly as well as passing the bitmap to the
			// callback.
			imgView.setImageBitmap(cached);
			return ;
		}
		imgView.setImageBitmap(null);
		new SizedBitmapLoadThread(this, local, path, url, width, p, cb, imgView).start();
	}

	/**
	 * Decodes in two passes. The first reads only the bounds. The second does the real decode with
	 * inSampleSize 2^scale, where scale is the smallest power that brings both sides to at most
	 * 256 px.
	 */
	public Bitmap decodeFile(String path) throws IOException {
		// Decode image size
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BufferedInputStream bf = new BufferedInputStream(new FileInputStream(new File(path)));
		BitmapFactory.decodeStream(bf, null, o);
		// The stream is closed and reopened because the bounds pass has consumed it.
		bf.close();
		// The new size we want to scale to
		final int REQUIRED_SIZE = 256;

		// Find the correct scale value. It should be the power of 2.
		int widthTmp = o.outWidth, heightTmp = o.outHeight;
		int scale = 0;
		while (true) {
			// For a 1000x600 image, scale 0 gives 1000 and scale 1 gives 500. Scale 2 gives 250
			// and 150, which both fit, so inSampleSize becomes 4.
			if (widthTmp >> scale <= REQUIRED_SIZE && heightTmp >> scale <= REQUIRED_SIZE) {
				break;
			}
			scale++;
		}

		// Decode with inSampleSize
		bf = new BufferedInputStream(new FileInputStream(new File(path)));
		try {
			o.inSampleSize = (int) Math.pow(2, scale);
			o.inJustDecodeBounds = false;
			return BitmapFactory.decodeStream(bf, null, o);
		} finally {
			bf.close();
		}
	}
	
 	/**
 	 * Same two-pass decode but with a limit chosen by the caller. For example, 3000x2000 with
 	 * within 800 stops at scale 2 (750x500), so inSampleSize is 4.
 	 */
 	public Bitmap decodeFileWithin(String path, int within) throws IOException {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BufferedInputStream bf = new BufferedInputStream(new FileInputStream(new File(path)));
        BitmapFactory.decodeStream(bf, null, opts);
        bf.close();
        // Smallest power of 2 that keeps both sides within the limit
        int scale = 0;
        while (opts.outWidth >> scale > within || opts.outHeight >> scale > within) {
            scale++;
        }
        bf = new BufferedInputStream(new FileInputStream(new File(path)));
        try {
            opts.inSampleSize = (int) Math.pow(2, scale);
            opts.inJustDecodeBounds = false;
            return BitmapFactory.decodeStream(bf, null, opts);
        } finally {
            bf.close();
        }
    }
}
