/*
 * Loads the question list for SuccessActivity. The response must have a result with status 0 and a
 * non-empty question list whose first entry is not null. When it does, the list replaces
 * activity.questions, the parent layout is shown and the adapter is notified. handleFinish
 * dismisses the loading dialog and sets isLoading.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;
import android.view.View;

import com.evrovan.wenwen.bean.Result;
import com.evrovan.wenwen.bean.container.Search4SayQuestionsContainer;
import com.evrovan.wenwen.net.ToastResponseHandler;
import com.evrovan.wenwen.view.LoadingDialog;

import org.apache.http.Header;

class SuccessQuestionsHandler extends ToastResponseHandler<Search4SayQuestionsContainer> {

	final SuccessActivity activity;
	private final LoadingDialog loadingDialog;

	SuccessQuestionsHandler(SuccessActivity activityIn, Context contextIn, LoadingDialog loadingDialogIn) {
		super(contextIn);
		activity = activityIn;
		loadingDialog = loadingDialogIn;
	}

	@Override
	public boolean handleSuccess(int statusCode, Header[] headers,
			String content, Search4SayQuestionsContainer container) {
		if (container != null) {
			Result re = container.getResult();
			if (re != null && re.getStatus() == 0
					&& container.getQuestion() != null
					&& !container.getQuestion().isEmpty()
					&& container.getQuestion().get(0) != null) {
				System.out.println("size" + container.getQuestion().size());
				activity.parentLayout.setVisibility(View.VISIBLE);
				activity.questions.clear();
				activity.questions.addAll(container.getQuestion());
				activity.adapter.notifyDataSetChanged();
			}
		}
		return true;
	}

	@Override
	public void handleFinish() {
		loadingDialog.dismiss();
		super.handleFinish();
		// Once this is true, a SuccessDialogRunnable that runs afterwards no longer shows the
		// dialog.
		activity.isLoading = true;
	}
}
