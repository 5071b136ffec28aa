/*
 * Click handler for the cancel area of an edit-style GoodAtAdapter row, which passes the row's
 * position to the adapter's action listener.
 */
package com.evrovan.wenwen.adapter;

import android.view.View;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.utils.LogUtils;

class GoodAtCancelListener implements View.OnClickListener {
	final GoodAtAdapter adapter;
	private final int position;

	GoodAtCancelListener(GoodAtAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		LogUtils.debug("Test", "cancel click...");
		// The action id is the cancel layout's resource id, and the position is passed boxed as an
		// Integer.
		if (adapter.listener != null)
			adapter.listener.onItemAction(R.id.ll_cancel, position);
	}
}
