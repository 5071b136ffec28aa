/*
 * Forwards a delete-button tap to the adapter's delete callback, passing the row index captured
 * when the row was bound. With no callback set, the tap does nothing.
 */
package com.evrovan.wenwen.adapter;

import android.view.View;
import android.view.View.OnClickListener;

class RiddleDeleteListener implements OnClickListener {

	final RiddleTitleAdapter adapter;
	private final int position;
	
	
	RiddleDeleteListener(RiddleTitleAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}


	@Override
	public void onClick(View v) {
		if(adapter.deleteCallback!=null){
			adapter.deleteCallback.onDelete(position);
		}
	}
}
