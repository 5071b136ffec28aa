/*
 * On click, logs a click statistic and then opens the AskFragment's topic heading in
 * WebViewBaseActivity. The heading's url and title are passed as the "url" and "topic" extras.
 */
package com.evrovan.wenwen.fragment;

import android.content.Intent;
import android.view.View;

import com.evrovan.wenwen.activity.WebViewBaseActivity;
import com.evrovan.wenwen.statistics.StatLogger;

class TopicLinkClickListener implements View.OnClickListener {
	final AskFragment fragment;

	TopicLinkClickListener(AskFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// With no topic or no heading there is nothing to open, so the click is neither logged nor
		// acted on.
		if (fragment.topic == null || fragment.topic.getHeading() == null) {
			return;
		}

		// 统计
		StatLogger.logClickWithoutTarget("topicQuery", "AnswerViewController",
				null, fragment.getActivity());

		Intent intent = new Intent(fragment.getActivity(), WebViewBaseActivity.class);
		intent.putExtra("url", fragment.topic.getHeading().getUrl());
		intent.putExtra("topic", fragment.topic.getHeading().getTitle());
		fragment.startActivity(intent);
	}
}
