/*
 * Click handler that hides the second mascot view and its overlay button on the riddle search
 * screen.
 */
package com.evrovan.wenwen.activity;

import android.view.View;

class RiddleSearchHideListener implements View.OnClickListener {
	
	final RiddleSearchActivity activity; 

	RiddleSearchHideListener(RiddleSearchActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.mascotView2.setVisibility(View.GONE);
		activity.overlayButton2.setVisibility(View.GONE);
	}
}
