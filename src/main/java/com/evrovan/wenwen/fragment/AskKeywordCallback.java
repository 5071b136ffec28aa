/*
 * Turns a keyword from the voice dialog into a SearchActivity launch, passing it as the "keyword"
 * extra. The activity is found through the parent listener's fragment.
 */
package com.evrovan.wenwen.fragment;

import android.content.Intent;

import com.evrovan.wenwen.activity.SearchActivity;
import com.evrovan.wenwen.view.VoiceResultListener;

class AskKeywordCallback implements VoiceResultListener
{
	final AskDialogClickListener parent;

	AskKeywordCallback(AskDialogClickListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onResult(String keyword)
	{

		Intent intent = new Intent(parent.fragment.getActivity(),
				SearchActivity.class);
		intent.putExtra("keyword", keyword);
		// The search is started from the hosting activity rather than from the fragment.
		parent.fragment.getActivity().startActivity(intent);
	}
}
