/*
 * Appends riddles from a successful response to the play activity's list and advances riddleType.
 * An unsuccessful result shows a network error toast instead.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;

import com.evrovan.wenwen.bean.Riddle;
import com.evrovan.wenwen.bean.container.RiddleContainer;
import com.evrovan.wenwen.net.ToastResponseHandler;
import com.evrovan.wenwen.utils.ToastUtils;

import java.util.List;

import org.apache.http.Header;

class RiddleResponseHandler extends ToastResponseHandler<RiddleContainer> {
	
	final RiddlePlayAcitivity activity;

	RiddleResponseHandler(RiddlePlayAcitivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public boolean handleSuccess(int statusCode, Header[] headers, String rawJsonResponse,
			RiddleContainer response) {

		if (super.handleSuccess(statusCode, headers, rawJsonResponse, response)) {
			List<Riddle> riddles = response.getRiddle();
			
			// A null riddle list leaves both the list and riddleType unchanged. An empty list
			// still advances riddleType.
			if (riddles != null) {
				// 成功获取到数据
				activity.riddles.addAll(riddles);
				activity.riddleType++;
			}
		}else{
			ToastUtils.showToast(activity, "网络异常，请稍后再试");
			
		}
		// The returned value comes from calling the superclass check a second time, not from the
		// first call's result.
		return super.handleSuccess(statusCode, headers, rawJsonResponse, response);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, String errorResponse,
			RiddleContainer response) {
		super.onFailure(statusCode, headers, throwable, errorResponse, response);
	}
	
}
