package com.evrovan.wenwen.adapter;

import android.view.View;

import com.evrovan.wenwen.R;

/**
 * Reports a delete tap on a delete-list row, passing the ll_delete id and the row's position.
 */
class GoodAtDeleteListener implements View.OnClickListener {
	final GoodAtAdapter adapter;
	private final int position;

	GoodAtDeleteListener(GoodAtAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null)
			adapter.listener.onItemAction(R.id.ll_delete, position);
	}
}
