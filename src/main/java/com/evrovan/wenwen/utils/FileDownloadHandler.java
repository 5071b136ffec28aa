/*
 * Receives an APK download into a given file and, when the showNotification flag is false, shows
 * its progress in a status-bar notification kept in UpdateHelper's static fields. onStart builds
 * that notification, onProgress updates its bar and percentage, and onSuccess or onFailure mark it
 * finished. Each posts under id 0, so every post replaces the one before. On success the file is
 * accepted only when its size matches Content-Length; it is then opened in the package installer
 * or, on the root path, installed through UpdateHelper.
 */
package com.evrovan.wenwen.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.evrovan.wenwen.R;
import com.evrovan.wenwen.activity.HomeTabActivity;

import java.io.File;

import org.apache.http.Header;

class FileDownloadHandler extends FileAsyncHttpResponseHandler {
	/**
	 * When false, the notification is built and updated; when true, all notification work is
	 * skipped.
	 */
	private final boolean showNotification;
	private final Context context;
	/**
	 * Read only when showNotification is true, where it picks the root install over opening the
	 * installer.
	 */
	private final boolean installAfterDownload;
	
	FileDownloadHandler(File file, boolean showNotification, Context context, boolean installAfterDownload) {
		super(file);
		this.showNotification = showNotification;
		this.context = context;
		this.installAfterDownload = installAfterDownload;
	}
	
	@Override
	public void onStart() {
		if (!showNotification) {
			// Later callbacks read these static fields without checks, so this block must have run
			// before onProgress, onSuccess or onFailure whenever the flag is false.
			UpdateHelper.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			UpdateHelper.notification = new Notification(android.R.drawable.stat_sys_download,
					context.getString(R.string.update_button), System.currentTimeMillis());
			// The ongoing flag keeps the notification from being swiped away during the download;
			// both completion callbacks replace it with auto-cancel.
			UpdateHelper.notification.flags = Notification.FLAG_ONGOING_EVENT;
			UpdateHelper.remoteViews = new RemoteViews(context.getPackageName(),
                					R.layout.notification_update_progress);
			UpdateHelper.remoteViews.setTextViewText(R.id.downloadText,
					context.getString(R.string.update_button));
    		
			UpdateHelper.notification.contentView = UpdateHelper.remoteViews;
	         
    		// While downloading, a tap opens the home tab; onSuccess swaps in the installer intent
    		// once the file is complete.
    		Intent intent = new Intent(context, HomeTabActivity.class);
    	       
    		PendingIntent contentIntent = PendingIntent.getActivity(context,
    	                0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
     		UpdateHelper.notification.contentIntent = contentIntent;
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, File file) {
		// Stays 0 when no Content-Length header arrives, which sends the result to the failed
		// branch below; a non-numeric value makes parseLong throw.
		long length = 0;
		for (int i = 0; i < headers.length; i++) {
			LogUtils.debug(UpdateHelper.TAG, "key:" + headers[i].getName() + "; value:" + headers[i].getValue());
			if ("Content-Length".equalsIgnoreCase(headers[i].getName())) {
				String val = headers[i].getValue();
				length = Long.parseLong(val);
				break;
			}
		}
		
		if (!showNotification) {
			UpdateHelper.remoteViews.setImageViewResource(R.id.downloadImg, android.R.drawable.stat_sys_download_done);

			// The finished state is set before the size check, so the complete and the failed
			// outcomes both get it.
			UpdateHelper.notification.flags = Notification.FLAG_AUTO_CANCEL;
			UpdateHelper.notification.icon = android.R.drawable.stat_sys_download_done;
			UpdateHelper.remoteViews.setInt(R.id.downloadProgress, "setVisibility", View.GONE);
		}
		
		// A file counts as complete only if the header gave a positive length equal to the bytes
		// on disk, e.g. a header of 5242880 with a 5242880-byte file passes, while a shorter file
		// fails.
		if (length > 0 && file != null && file.length() == length) {
			if (!showNotification) {
				UpdateHelper.remoteViews.setTextViewText(R.id.downloadSumText, context.getString(R.string.update_now));
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
				PendingIntent contentIntent = PendingIntent.getActivity(
						context, 0, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				UpdateHelper.notification.contentIntent = contentIntent;

				// The installer is opened now and also kept as the tap action, so it can be
				// reopened from the notification.
				context.startActivity(intent);
			} else {
				if (installAfterDownload) {
					// Installs through a root shell; the boolean result is not used here.
					UpdateHelper.installApkSilently(file);
				} else {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
					context.startActivity(intent);
				}
			}
		} else {
			if (!showNotification) {
				UpdateHelper.remoteViews.setTextViewText(R.id.downloadSumText, context.getString(R.string.download_failed));
				UpdateHelper.remoteViews.setImageViewResource(R.id.downloadImg, android.R.drawable.stat_notify_error);
			}
		}
		
		if (!showNotification) {
			// Posted once after both branches, so the final text, icon and intent appear together.
			UpdateHelper.notificationManager.notify(0, UpdateHelper.notification);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
		if (!showNotification) {
			UpdateHelper.remoteViews.setTextViewText(R.id.downloadSumText, context.getString(R.string.download_failed));
			UpdateHelper.remoteViews.setImageViewResource(R.id.downloadImg, android.R.drawable.stat_notify_error);
			UpdateHelper.remoteViews.setInt(R.id.downloadProgress, "setVisibility", View.GONE);
			UpdateHelper.notification.flags = Notification.FLAG_AUTO_CANCEL;
			UpdateHelper.notification.icon = android.R.drawable.stat_sys_download_done;
			
			UpdateHelper.notificationManager.notify(0, UpdateHelper.notification);
		}
	}

	@Override
	public void onProgress(long current, long total) {
		super.onProgress(current, total);
		if (!showNotification) {
			int percentage = 0;
			if (total > 0) {
				// Computed in double so long division does not truncate to 0, e.g. 512 of 2048
				// bytes gives 0.25 × 100 = 25; when total is not positive the bar stays at 0.
				percentage = (int) (current / (double) total * 100);
			}
			UpdateHelper.remoteViews.setProgressBar(R.id.downloadProgress, 100, percentage,
					false);
			UpdateHelper.remoteViews.setTextViewText(R.id.downloadSumText, String.valueOf(percentage)+"%");
			
			UpdateHelper.notificationManager.notify(0, UpdateHelper.notification);
		}
	}
}
