/*
 * Receives the recognized keyword from AskVoiceDialog and logs a "voiceBtn" statistic. It then
 * opens SearchActivity through the fragment, with the keyword as the "keyword" extra.
 */
package com.evrovan.wenwen.fragment;

import android.content.Intent;

import com.evrovan.wenwen.activity.SearchActivity;
import com.evrovan.wenwen.statistics.StatLogger;
import com.evrovan.wenwen.view.AskVoiceResultListener;

class AskVoiceResultCallback implements AskVoiceResultListener
{
	final AskVoiceClickListener parent;

	AskVoiceResultCallback(AskVoiceClickListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onResult(String keyword)
	{

		// The statistic is logged when a result arrives, not when the voice button is clicked.
		StatLogger.logClickWithoutTarget("voiceBtn", "AnswerViewController",
				null, parent.fragment.getActivity());
		Intent intent = new Intent(parent.fragment.getActivity(),
				SearchActivity.class);
		intent.putExtra("keyword", keyword);
		parent.fragment.startActivity(intent);
	}
}
