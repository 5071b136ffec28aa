/*
 * Handles taps on the reward choices of AskAndAnswerActivity, where rewardValues gives the score
 * for each position. Selecting a reward marks only the tapped entry in rewardSelected and stores
 * its value in pendingScore. It then shows the value in scoreText and refreshes moneyAdapter.
 */
package com.evrovan.wenwen.activity;

import android.view.View;
import android.widget.AdapterView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.AccessToken;
import com.evrovan.wenwen.statistics.StatLogger;
import com.evrovan.wenwen.utils.ToastUtils;

import java.util.ArrayList;

class RewardItemClickListener implements
		AdapterView.OnItemClickListener {

	final AskAndAnswerActivity activity;
	private final ArrayList rewardValues;

	RewardItemClickListener(AskAndAnswerActivity activity, ArrayList list) {
		this.activity = activity;
		this.rewardValues = list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
			final int position, long id) {
		// A logged-in user cannot pick a reward above userScore. With a score of 20, tapping a
		// value of 50 only shows a toast and keeps the current choice. A user who is not logged in
		// skips this check.
		if ((Integer) rewardValues.get(position) > activity.userScore
				&& AccessToken.isLogin(activity)) {

			ToastUtils.showLongToast(activity, "您的积分太少了");

		} else if (position < 5 && !activity.rewardSelected[position]) {
			for (int i = 0; i < activity.rewardSelected.length; i++) {

				if (i != position) {

					activity.rewardSelected[i] = false;
				} else {

					activity.rewardSelected[i] = true;
				}

			}

			activity.pendingScore = (Integer) rewardValues.get(position);
			if (activity.isStatEnabled()) {
				StatLogger.logClickWithoutTarget("reward" + activity.pendingScore
						+ "Btn", "PublishQuestionViewController", null,
						activity);
			}

			activity.scoreText.setText(String.valueOf(activity.pendingScore));
			activity.scoreText.setBackgroundResource(R.drawable.gold_selected);
			activity.moneyAdapter.notifyDataSetChanged();

		} else {

			// Cancelling resets pendingScore to 0 and clears only the tapped flag.
			activity.pendingScore = 0;
			if (activity.isStatEnabled()) {
				StatLogger.logClickWithoutTarget("cancelRewardBtn",
						"PublishQuestionViewController", null, activity);
			}

			activity.scoreText.setText("");
			activity.rewardSelected[position] = false;
			activity.scoreText.setBackgroundResource(R.drawable.add_gold_default);
			activity.moneyAdapter.notifyDataSetChanged();

		}

	}
}
