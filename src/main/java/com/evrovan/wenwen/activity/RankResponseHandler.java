/*
 * Fills RankActivity's rank list from a successful response. It builds a RankAdapter that uses the
 * activity's image loader, attaches a click listener over the same list, and dismisses the loading
 * dialog when the request finishes.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;

import com.evrovan.wenwen.adapter.RankAdapter;
import com.evrovan.wenwen.bean.RankInfo;
import com.evrovan.wenwen.bean.container.RankContainer;
import com.evrovan.wenwen.net.ToastResponseHandler;
import com.evrovan.wenwen.view.LoadingDialog;

import java.util.ArrayList;

import org.apache.http.Header;

class RankResponseHandler extends ToastResponseHandler<RankContainer> {
	
	final RankActivity activity;
	private final LoadingDialog dialog;

	RankResponseHandler(RankActivity activity, Context context, LoadingDialog dialog) {
		super(context);
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public boolean handleSuccess(int statusCode, Header[] headers, String rawJsonResponse,
			RankContainer response) {

		if (super.handleSuccess(statusCode, headers, rawJsonResponse, response)) {
			final ArrayList<RankInfo> rankList = response.getRank();

			// A null or empty rank list leaves the current adapter and click listener in place.
			if (rankList != null && !rankList.isEmpty()) {
				
				// The final entry is dropped before display, so a response with five ranks shows
				// four.
				rankList.remove(rankList.size()-1);
				// 成功获取到数据
				final RankAdapter adapter = new RankAdapter(rankList,
						activity, this.activity.imageLoader);
				activity.rankList.setAdapter(adapter);
				activity.rankList.setOnItemClickListener(new RankItemClickListener(this, rankList));
			}

		}
		return true;
	}
	
	@Override
	public void onFinish() {
		// The dialog is dismissed before the superclass finish logic runs, whatever the outcome.
		this.dialog.dismiss();
		super.onFinish();
	}
	
}
