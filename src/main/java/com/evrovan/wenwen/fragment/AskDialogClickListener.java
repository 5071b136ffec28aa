/*
 * Opens a VoiceDialog on click and hands it an AskKeywordCallback, which reaches the AskFragment
 * through this listener.
 */
package com.evrovan.wenwen.fragment;

import android.view.View;

import com.evrovan.wenwen.view.VoiceDialog;

class AskDialogClickListener implements View.OnClickListener
{
	final AskFragment fragment;

	AskDialogClickListener(AskFragment fragment)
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
		new VoiceDialog(fragment.getActivity(), new AskKeywordCallback(this)).show();
	}
}
