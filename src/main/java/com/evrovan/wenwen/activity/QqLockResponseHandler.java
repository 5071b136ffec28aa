/*
 * Handles the reply to a QQ lock request: it stores qqlock as true, turns QQ remind on in the
 * current user's settings and reloads the user through UserInfoCallback.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;

import com.evrovan.wenwen.bean.container.Container;
import com.evrovan.wenwen.net.ToastResponseHandler;
import com.evrovan.wenwen.utils.PrefsHelper;

import org.apache.http.Header;

class QqLockResponseHandler extends ToastResponseHandler<Container> {
	final AskAndAnswerActivity activity;
	
	QqLockResponseHandler(AskAndAnswerActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}
	
	@Override
	public boolean onResult(int statusCode, Header[] headers, String rawJson,
			Container data) {
		PrefsHelper.putBoolean2("qqlock", true);
		activity.application.getCurrentUser().getSettings().setQqremind(true);
		activity.application.requestUser(new UserInfoCallback(this));
		
		// Local state changes before the base handler checks the result, so it changes even when
		// that check fails.
		return super.onResult(statusCode, headers, rawJson, data);
	}

}
