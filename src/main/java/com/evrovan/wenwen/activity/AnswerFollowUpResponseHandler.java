/*
 * Handles the server reply to a follow-up posted by AnswerFollowUpRunnable. When the base handler
 * accepts the result, it builds a local follow-up with id "fake" from the activity's pictures and
 * the posted text. It returns that follow-up in a result intent with code 999, reports success and
 * closes the activity. On finish or request failure it dismisses the loading dialog, and onFinish
 * also sets submitPending, which stops AskAnswerDialogShowRunnable from showing the dialog.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evrovan.wenwen.bean.Answer;
import com.evrovan.wenwen.bean.container.Container;
import com.evrovan.wenwen.net.ToastResponseHandler;

import java.util.Date;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpUriRequest;

class AnswerFollowUpResponseHandler extends ToastResponseHandler<Container> {
	private final String content;
	private final boolean anonymous;
	final AnswerFollowUpRunnable followUpTask;
	
	AnswerFollowUpResponseHandler(AnswerFollowUpRunnable task, Context context,
			String content, boolean anonymous) {
		super(context);
		this.followUpTask = task;
		this.content = content;
		this.anonymous = anonymous;
	}
	
	@Override
	public boolean onResult(int statusCode, Header[] headers, String rawJson,
			Container data) {
		if (super.onResult(statusCode, headers, rawJson, data)) {

			// The keyboard is hidden before the activity finishes further down.
			followUpTask.activity.hideKeyboard();

			Intent resultIntent = new Intent();

			Answer.FollowUp fakeFollowup = new Answer.FollowUp();
			// Mode 3 marks the follow-up as an ask and sends !anonymousOn under "qa". Other modes
			// mark it not an ask and use the "anoymous" key.
			if(followUpTask.activity.questionType == 3){
				fakeFollowup.setId("fake");
				fakeFollowup.setImage(followUpTask.activity.picList);
				fakeFollowup.setTime(new Date());
				fakeFollowup.setContent(content);
				fakeFollowup.setAsk(true);
				resultIntent.putExtra("qa", !followUpTask.activity.anonymousOn);

			}else{
				fakeFollowup.setId("fake");
				fakeFollowup.setImage(followUpTask.activity.picList);
				fakeFollowup.setTime(new Date());
				fakeFollowup.setContent(content);
				fakeFollowup.setAsk(false);

				resultIntent.putExtra("anoymous", !followUpTask.activity.anonymousOn);
			}
			
			// The result carries the locally built follow-up and the id of the answer it belongs
			// to; nothing is read from data.
			resultIntent.putExtra("followup", fakeFollowup);
			resultIntent.putExtra("aid", followUpTask.activity.answerId);
			followUpTask.activity.setResult(999, resultIntent);

			Log.e("tag", "again");
			// anonymous is the flag this handler was built with, not the !anonymousOn value that
			// was posted.
			followUpTask.activity.sendToServer("success", anonymous);
			followUpTask.activity.finish();
		}
		// True is returned either way; when the base handler rejects the result, nothing above
		// runs.
		return true;
	}
	
	@Override
	public void onFinish() {
		if (followUpTask.activity.loadingDialog != null) {
			followUpTask.activity.loadingDialog.dismiss();
		}
		// After this is set, a later AskAnswerDialogShowRunnable will not reopen the loading
		// dialog.
		followUpTask.activity.submitPending = true;

		super.onFinish();
	}
	
	@Override
	public void onRequestFailure(HttpUriRequest request, int statusCode,
			Header[] headers, byte[] errorResponse, Throwable e) {
		if (followUpTask.activity.loadingDialog != null) {
			followUpTask.activity.loadingDialog.dismiss();
		}
		
		super.onRequestFailure(request, statusCode, headers, errorResponse, e);
	}
}
