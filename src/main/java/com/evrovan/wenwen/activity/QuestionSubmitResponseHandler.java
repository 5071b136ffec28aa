/*
 * Handles the reply to a question posted by QuestionSubmitRunnable. An accepted result opens
 * SuccessActivity with a locally built question, reports success and the QQ remind setting,
 * finishes the activity and clears the draft in mode 1. A rejected result is only logged. Request
 * failure and finish dismiss the loading dialog, and onFinish also sets submitPending.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evrovan.wenwen.bean.container.Container;
import com.evrovan.wenwen.net.ToastResponseHandler;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpUriRequest;

class QuestionSubmitResponseHandler extends ToastResponseHandler<Container> {
	private final String content;
	private final boolean anonymous;
	final QuestionSubmitRunnable submitTask;
	
	QuestionSubmitResponseHandler(QuestionSubmitRunnable submitTask, Context context,
			String content, boolean anonymous) {
		super(context);
		this.submitTask = submitTask;
		this.content = content;
		this.anonymous = anonymous;
	}
	
	@Override
	public boolean onResult(int statusCode, Header[] headers, String rawJson,
			Container data) {
		if (super.onResult(statusCode, headers, rawJson, data)) {
			submitTask.activity.hideKeyboard();

			Intent intent = new Intent(submitTask.activity,
					SuccessActivity.class);
			// createQuestion builds the question from the posted text, and isHidden carries the
			// location-hidden setting.
			intent.putExtra("fake_question", submitTask.activity.createQuestion(content));
			intent.putExtra("isHidden", submitTask.activity.isLocationHidden());
			// samsungPaths and the hidden, remind and riddle flags are handed on to
			// SuccessActivity.
			intent.putExtra("camera", submitTask.activity.samsungPaths);
			intent.putExtra("qqremind", submitTask.activity.isQqOn());
			intent.putExtra("riddle", submitTask.activity.isRiddle);	
			submitTask.activity.startActivity(intent);
			submitTask.activity.loadingDialog.dismiss();

			// anonymous is the flag this handler was built with, not the !anonymousOn value that
			// was posted.
			submitTask.activity.sendToServer("success", anonymous);
			submitTask.activity.reportQqRemind();

			// finish() only schedules teardown, so clearDraft still runs afterward in mode
			// 1.
			submitTask.activity.finish();
			if (submitTask.activity.questionType == 1) {
				submitTask.activity.clearDraft();
			}
		} else {
			Log.e("error", "time out");
		}

		return true;
	}
	
	@Override
	public void onRequestFailure(HttpUriRequest request, int statusCode,
			Header[] headers, byte[] bytes, Throwable error) {
		if (submitTask.activity.loadingDialog != null) {
			submitTask.activity.loadingDialog.dismiss();
		}
		
		super.onRequestFailure(request, statusCode, headers, bytes, error);
	}
	
	@Override
	public void onFinish() {
		if (submitTask.activity.loadingDialog != null) {
			submitTask.activity.loadingDialog.dismiss();
		}
		// After this is set, a later AskAnswerDialogShowRunnable will not reopen the loading
		// dialog.
		submitTask.activity.submitPending = true;

		super.onFinish();
	}
}
