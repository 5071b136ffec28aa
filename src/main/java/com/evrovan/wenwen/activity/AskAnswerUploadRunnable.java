/*
 * Runs the answer upload for AskAndAnswerActivity. AskAnswerUploadResponseHandler gets the reply
 * and reaches the activity through this task.
 */
package com.evrovan.wenwen.activity;

import android.os.Build;

import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.utils.BitmapRotator;
import com.evrovan.wenwen.utils.WenwenUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens and encodes every picture in picList, then posts an answer with the resulting streams.
 */
class AskAnswerUploadRunnable implements Runnable {
	final AskAndAnswerActivity activity;
	
	private final String content;
	private final boolean anonymous;
	
	AskAnswerUploadRunnable(AskAndAnswerActivity activity,
			String content, boolean anonymous) {
		this.activity = activity;
		this.content = content;
		this.anonymous = anonymous;
	}
	
	@Override
	public void run() {
		List<InputStream> inputs = new ArrayList<InputStream>();
		for (String item : activity.picList) {
			try {
				InputStream input = null;
				// Entries that start with 20 are fetched through imageLoader2 by their Wenwen
				// picture URL; all others are read as local files.
				if (item.startsWith("20")) {
					input = activity.imageLoader2.getStream(WenwenUtils.toWenwenPicUrl(item));
				} else {
					// Paths in samsungPaths, or camera paths on a Samsung device, go through
					// BitmapRotator; the rest are compressed to a JPEG stream.
					if (activity.samsungPaths.contains(item)
							|| item.contains("camera") && Build.BRAND.contains("samsung")) {
						input = BitmapRotator.rotate(item);
					} else {
						input = WenwenUtils.compressToJpegStream(item);
					}
				}
				// A picture that yields null or throws is skipped, so the answer can carry fewer
				// pictures than picList.
				if (input != null) {
					inputs.add(input);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The anonymity sent is !anonymousOn. The anonymous field goes only to the handler, for the
		// result log.
		ApiClient.getInstance(activity.application).postAnswer(
				activity.application,
				activity.questionId,
				content,
				activity.auditId,
				!activity.anonymousOn,
				inputs,
				activity.application.getGeo(),
				new AskAnswerUploadResponseHandler(this, activity.application, content, anonymous));
	}
}
