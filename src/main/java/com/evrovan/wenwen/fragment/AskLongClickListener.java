package com.evrovan.wenwen.fragment;

import android.view.View;

class AskLongClickListener implements View.OnLongClickListener
{
	final AskFragment fragment;

	AskLongClickListener(AskFragment fragment)
	{
		this.fragment = fragment;
	}

	/**
	 * @see
	 * android.view.View.OnLongClickListener#onLongClick(android.view.View)
	 */
	@Override
	public boolean onLongClick(View view)
	{
		// Consumes the long click without further action
		return true;
	}

}
