/*
 * Applies a bonus list reply to BonusActivity. On an accepted result it replaces the shared
 * bonusDetails list, refreshes the adapter and recomputes canWithdraw. It ends the pull-to-refresh
 * animation when the request finishes, whatever the outcome.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.container.BonusListContainer;
import com.evrovan.wenwen.net.ToastResponseHandler;
import com.evrovan.wenwen.utils.ToastUtils;

import java.util.ArrayList;

import org.apache.http.Header;

class BonusResponseHandler extends
		ToastResponseHandler<BonusListContainer> {

	final BonusActivity activity;

	BonusResponseHandler(BonusActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public boolean onResult(int i, Header[] headers, String s,
							 BonusListContainer response) {

		if (super.onResult(i, headers, s, response)) {

			if (response.getDetails() != null) {
				ArrayList<BonusListContainer.Detail> list = response
						.getDetails();

				// Clear then addAll replaces the contents in place. The adapter reads this same
				// list object, so it stays in step after notifyDataSetChanged.
				activity.bonusDetails.clear();
				activity.bonusDetails.addAll(list);
				activity.adapter.notifyDataSetChanged();
				// canWithdraw is reset first and becomes true if any detail has no invitations
				// left. For example, getInviters() 3 and getUsers() 3 gives 0.
				activity.canWithdraw = false;
				for (BonusListContainer.Detail detail : list) {
					if (detail.getInviters() - detail.getUsers() <= 0) {
						activity.canWithdraw = true;
					}
				}

				if (activity.bonusDetails.isEmpty()) {

					ToastUtils.showToastRes(activity, R.string.no_data_found);

				}
			} else {

				ToastUtils.showToastRes(activity, R.string.no_data_found);

			}
		}
		return true;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.pullRefreshView.onRefreshComplete();
	}

}
