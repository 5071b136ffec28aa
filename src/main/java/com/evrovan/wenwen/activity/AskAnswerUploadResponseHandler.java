/*
 * Handles the reply to an answer posted by AskAnswerUploadRunnable. When the base handler accepts
 * the result, it builds a local answer with id "fake" from the posted text, the pictures and the
 * current user. It returns that answer with code 100, together with collapseState and
 * samsungPaths, reports success and the QQ remind setting, and finishes the activity, clearing the
 * draft in mode 2. onFinish and onRequestFailure dismiss the loading dialog, and onFinish also
 * sets submitPending.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evrovan.wenwen.bean.Answer;
import com.evrovan.wenwen.bean.SimpleUser;
import com.evrovan.wenwen.bean.container.Container;
import com.evrovan.wenwen.net.ToastResponseHandler;

import java.util.Date;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpUriRequest;

class AskAnswerUploadResponseHandler extends ToastResponseHandler<Container> {
	private final String content;
	private final boolean anonymous;
	final AskAnswerUploadRunnable uploadTask;
	
	AskAnswerUploadResponseHandler(AskAnswerUploadRunnable task,
			Context context, String content, boolean anonymous) {
		super(context);
		this.uploadTask = task;
		this.content = content;
		this.anonymous = anonymous;
	}
	
	@Override
	public boolean onResult(int statusCode, Header[] headers, String rawJson,
			Container data) {
		if (super.onResult(statusCode, headers, rawJson, data)) {
			
			Intent resultIntent = new Intent();
			
			Answer fakeAnswer = new Answer();
			fakeAnswer.setId("fake");
			fakeAnswer.setImage(uploadTask.activity.picList);
			fakeAnswer.setTime(new Date());
			
			SimpleUser su = new SimpleUser();
			// When the activity has no cached user, it takes the application's current user and
			// keeps it on the activity.
			if (uploadTask.activity.currentUser != null) {
				su.setId(uploadTask.activity.currentUser.getId());
				// The level is turned into a string by appending it to a StringBuilder.
				su.setLevel(new StringBuilder()
						.append(uploadTask.activity.currentUser.getLevel()).toString());
				su.setNickname(uploadTask.activity.currentUser.getName());
				su.setPhoto(uploadTask.activity.currentUser.getPhoto());
			} else {
				uploadTask.activity.currentUser = uploadTask.activity.application.getCurrentUser();
				su.setId(uploadTask.activity.currentUser.getId());
				su.setLevel(new StringBuilder()
						.append(uploadTask.activity.currentUser.getLevel()).toString());
				su.setNickname(uploadTask.activity.currentUser.getName());
				su.setPhoto(uploadTask.activity.currentUser.getPhoto());
			}
			
			fakeAnswer.setUser(su);
			fakeAnswer.setContent(content);
			// Uses !anonymousOn, matching the flag that was posted.
			fakeAnswer.setAnonymous(!uploadTask.activity.anonymousOn);
			fakeAnswer.setMine(true);

			resultIntent.putExtra("fake_answer", fakeAnswer);
			// shouqi carries collapseState and camera carries samsungPaths back along with the
			// answer.
			resultIntent.putExtra("shouqi", uploadTask.activity.collapseState);
			resultIntent.putExtra("camera", uploadTask.activity.samsungPaths);
			uploadTask.activity.setResult(100, resultIntent);

			uploadTask.activity.hideKeyboard();
			
			Log.e("tag", "answer");

			// anonymous is the flag this handler was built with, not the !anonymousOn value that
			// was posted.
			uploadTask.activity.sendToServer("success", anonymous);
			uploadTask.activity.reportQqRemind();

			// finish() only schedules teardown, so clearDraft still runs on this activity
			// in mode 2.
			uploadTask.activity.finish();
			if (uploadTask.activity.questionType == 2) {
				uploadTask.activity.clearDraft();
			}
		}
		// True is returned either way; a rejected result changes nothing here.
		return true;
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		// super.onFinish runs before the dialog is dismissed in this handler.
		if (uploadTask.activity.loadingDialog != null) {
			uploadTask.activity.loadingDialog.dismiss();
		}
		// After this is set, a later AskAnswerDialogShowRunnable will not reopen the loading
		// dialog.
		uploadTask.activity.submitPending = true;
	}
	
	@Override
	public void onRequestFailure(HttpUriRequest request, int statusCode,
			Header[] headers, byte[] errorResponse, Throwable e) {
		if (uploadTask.activity.loadingDialog != null) {
			uploadTask.activity.loadingDialog.dismiss();
		}
		
		super.onRequestFailure(request, statusCode, headers, errorResponse, e);
	}
}
