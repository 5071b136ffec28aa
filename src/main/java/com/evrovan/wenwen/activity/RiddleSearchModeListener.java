/*
 * Click handler that hides the first mascot view and its overlay button and shows the hint layout
 * on the riddle search screen.
 */
package com.evrovan.wenwen.activity;

import android.view.View;

class RiddleSearchModeListener implements View.OnClickListener {
	
	final RiddleSearchActivity activity; 

	RiddleSearchModeListener(RiddleSearchActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.mascotView1.setVisibility(View.GONE);
		activity.overlayButton1.setVisibility(View.GONE);
		activity.hintLayout.setVisibility(View.VISIBLE);
	}

}
