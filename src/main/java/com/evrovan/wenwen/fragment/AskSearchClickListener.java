/*
 * On click, logs a "searchBtn" statistic and opens SearchActivity with no keyword, sliding in from
 * the bottom.
 */
package com.evrovan.wenwen.fragment;

import android.content.Intent;
import android.view.View;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.activity.SearchActivity;
import com.evrovan.wenwen.statistics.StatLogger;

class AskSearchClickListener implements View.OnClickListener
{
	final AskFragment fragment;

	AskSearchClickListener(AskFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{

		StatLogger.logClickWithoutTarget("searchBtn", "AnswerViewController",
				null, fragment.getActivity());
		fragment.
				startActivity(new Intent(fragment.getActivity(), SearchActivity.class));
		// overridePendingTransition must follow startActivity for the animation to apply to that
		// launch.
		fragment.getActivity().overridePendingTransition(R.anim.bottom_to_top, R.anim.stay);
	}
}
