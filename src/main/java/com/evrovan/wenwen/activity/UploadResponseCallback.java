/*
 * Response handler for an upload request. It toasts the message from the reply's result and then
 * defers to the base handler. When the request finishes, it closes the upload activity.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;
import android.widget.Toast;

import com.evrovan.wenwen.bean.container.Container;
import com.evrovan.wenwen.net.ToastResponseHandler;

import org.apache.http.Header;

class UploadResponseCallback extends ToastResponseHandler<Container> {

	final UploadActivity activity;

	UploadResponseCallback(UploadActivity uploadActivity, Context applicationContext) {
		super(applicationContext);
		activity = uploadActivity;
	}

	@Override
	public boolean onResult(int statusCode, Header[] headers,
			String response, Container result) {
		// The toast comes before the base check, so it shows even for replies the base rejects;
		// result must be non-null.
		String msg = result.getResult().getMessage();
		Toast.makeText(activity.getApplicationContext(), msg,
				Toast.LENGTH_LONG).show();
		return super.onResult(statusCode, headers, response, result);
	}

	@Override
	public void onFinish() {
		activity.finish();
		super.onFinish();
	}

}
