/*
 * Loads a thumbnail bitmap for one path in the background and shows it in an ImageViewTouch. Work
 * continues only while the view's tag still holds this task: the cache is checked first, then the
 * file is decoded at the loader's requested size, and the result is cached. On completion, the
 * bitmap, or a fallback image when there is none, is set on the view, and the progress bar is
 * hidden.
 */
package com.evrovan.wenwen.view.gallery;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ProgressBar;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.utils.images.ImageLoader;
import com.evrovan.wenwen.utils.images.ImageLoader2;
import com.evrovan.wenwen.view.ImageViewTouch;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 缩略图加载线程
 *
 */
public class ThumbnailLoadTask extends WenWenAsyncTask<Void, Void, Bitmap> {

    /**
     * A weak reference lets a discarded view be collected while the task is still pending.
     */
    private final WeakReference<ImageViewTouch> imageViewRef;
    private String   path;
    private ProgressBar progressBar;
    private ImageLoader2 imageCache;
    private Context context;

    public ThumbnailLoadTask(String path, ImageViewTouch imageView, ProgressBar progressBar,
                             ImageLoader2 imageCache, Context context) {
        this.path = path;
        this.context = context;
        this.imageCache = imageCache;
        this.progressBar = progressBar;
        imageViewRef = new WeakReference<ImageViewTouch>(imageView);
    }

    /**
     * 运行线程
     */
    @Override
    protected Bitmap doInBackground(Void... params) {
        Bitmap bitmap = imageCache.getCache().getBitmap(path);
        if (bitmap == null && !isCancelled() && getImageView() != null) {
            File file = ImageLoader.getImageFile(
                    context, path);
            if (file != null) {
                // imageCache must be an ImageLoader instance here, or the cast throws
                // ClassCastException.
                bitmap = ImageLoader.decodeBitmapFromFile(file.toString(),
                        ((ImageLoader)imageCache).reqWidth,
                        ((ImageLoader)imageCache).reqHeight);
                
            }
        }
        // Caching is skipped if the task was cancelled or its view has moved on, but the bitmap is
        // still returned.
        if (bitmap != null && !isCancelled() && getImageView() != null) {
            imageCache.getCache().putBitmap(path, bitmap);
        }

        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        ImageViewTouch imageView = getImageView();
        if (bitmap != null && imageView != null) {
            imageView.setImageBitmapResetBase(bitmap, true);
        } else if (imageView != null) {
            Resources res = context.getResources();
            imageView.setImageBitmapResetBase(((BitmapDrawable) res
                    .getDrawable(R.drawable.image_cannot_open)).getBitmap(), true);
        }
        // Runs even when the view is gone, so the bar is hidden in every case.
        progressBar.setVisibility(View.GONE);
    }

    public String getPath() {
        return path;
    }

    /**
     * Returns the view only if it still exists and its tag is this very task; a view reused for
     * another path yields null, so a stale bitmap is not shown there.
     */
    private ImageViewTouch getImageView() {
        ImageViewTouch imageView = imageViewRef.get();
        ThumbnailLoadTask ft = ThumbnailTaskHelper.getDownloadTask(imageView);
        if (this == ft) {
            return imageView;
        }
        return null;
    }
}
