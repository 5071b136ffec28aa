/*
 * Makes the spell view visible once its animation ends and logs the event, then lets
 * ActivityAnimationListener finish its own handling.
 */
package com.evrovan.wenwen.activity;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

class SearchIdomSpellAnimationListener extends ActivityAnimationListener {

	final SearchIdomActivity activity;

	SearchIdomSpellAnimationListener(SearchIdomActivity activityIn) {
		super(activityIn);
		activity = activityIn;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		Log.e("SearchIdomActivity", "spell animation");
		activity.spellView.setVisibility(View.VISIBLE);
		super.onAnimationEnd(animation);
	}
}
