/*
 * Handles the reply to a log upload by deleting the uploaded file once the server reports status
 * 0, so later writes start a new log; any other outcome leaves the file in place for another
 * upload.
 */
package com.evrovan.wenwen.statistics;

import android.content.Context;

import com.evrovan.wenwen.bean.Result;
import com.evrovan.wenwen.bean.container.Container;
import com.evrovan.wenwen.net.ToastResponseHandler;
import com.evrovan.wenwen.utils.LogUtils;

import java.io.File;

import org.apache.http.Header;

class UploadCallback extends ToastResponseHandler<Container> {
	private final File logFile;

	UploadCallback(Context ctx, File logFile) {
		super(ctx);
		this.logFile = logFile;
	}

	@Override
	public boolean onResult(int statusCode, Header[] headers, String responseString, Container data) {
		if (data != null) {
			Result result = data.getResult();
			// Null data, a null result or a non-zero status keep the file.
			if (result != null && result.getStatus() == 0) {
				LogUtils.debug("DataUpload", "upload result:" + data.getResult().getMessage());
				logFile.delete();
			}
		}
		return true;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Container data) {
		throwable.printStackTrace();
	}
}
