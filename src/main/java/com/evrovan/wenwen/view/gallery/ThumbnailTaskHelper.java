/*
 * Static helpers that find a view's thumbnail task through its tag, so callers can cancel stale
 * loads and skip duplicate ones.
 */
package com.evrovan.wenwen.view.gallery;

import com.evrovan.wenwen.utils.LogUtils;
import com.evrovan.wenwen.view.ImageViewTouch;

/**
 * 缩略图加载辅助类
 *
 */
public class ThumbnailTaskHelper {
    private static final String TAG = ThumbnailTaskHelper.class.getSimpleName();

    /**
     * Returns whether a new load should start. It returns true when the view has no task, or after
     * cancelling a task whose path is null or different, and false when the same path is already
     * loading. Example: a tag task for a.jpg with a request for b.jpg cancels the task and returns
     * true.
     */
    public static boolean cancelPotentialDownload(Object path, ImageViewTouch view) {
        boolean doDownload = true;
        ThumbnailLoadTask thumbnailLoadTask = getDownloadTask(view);
        LogUtils.debug(TAG, "cancelThumbnailDownloadTask ThumbnailTask is initing");
        if (thumbnailLoadTask != null) {
            LogUtils.debug(TAG, "cancelThumbnailDownloadTask ThumbnailTask is not null");
            String bitmapPath = thumbnailLoadTask.getPath();
            LogUtils.debug(TAG, "cancelThumbnailDownloadTask init");
            if ((bitmapPath == null) || (!bitmapPath.equals(path))) {
                thumbnailLoadTask.cancel(true);
            } else {
                doDownload = false;
                LogUtils.debug(TAG,
                        "cancelThumbnailDownloadTask -- The same work is already in progress");
            }
        }
        return doDownload;
    }

    /**
     * 获取当前的加载任务
     */
    public static ThumbnailLoadTask getDownloadTask(ImageViewTouch imageView) {
        if ((imageView != null) && (imageView.getTag() != null)) {
            // The tag must be a ThumbnailLoadTask; any other non-null tag throws
            // ClassCastException.
            return (ThumbnailLoadTask) imageView.getTag();
        }
        return null;
    }

    /**
     * 取消任务
     */
    public static void cancelDownload(ImageViewTouch imageView) {
        ThumbnailLoadTask bitmapDownloaderTask = getDownloadTask(imageView);
        if (bitmapDownloaderTask != null) {
            // Cancels with interruption allowed; nothing happens if no task is attached.
            bitmapDownloaderTask.cancel(true);
        }
    }
}
