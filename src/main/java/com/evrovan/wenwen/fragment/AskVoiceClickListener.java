/*
 * On click, creates an AskVoiceDialog, keeps it in the fragment's scrollHelper field and shows it;
 * results go to AskVoiceResultCallback.
 */
package com.evrovan.wenwen.fragment;

import android.view.View;

import com.evrovan.wenwen.view.AskVoiceDialog;

class AskVoiceClickListener implements View.OnClickListener
{
	final AskFragment fragment;

	AskVoiceClickListener(AskFragment fragment)
	{
		this.fragment = fragment;
	}

	/**
	 * @see
	 * android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view)
	{

		fragment.scrollHelper = new AskVoiceDialog(fragment.getActivity(),
				new AskVoiceResultCallback(this));
		fragment.scrollHelper.show();

	}

}
