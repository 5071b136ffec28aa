/*
 * Acts only when an animation ends: hides the poetry_rl_pen layout with INVISIBLE, so it keeps its
 * space, and removes writePoetryView from layout with GONE.
 */
package com.evrovan.wenwen.activity;

import android.view.View;
import android.view.animation.Animation;

import com.evrovan.wenwen.R;

class PenAnimationListener implements Animation.AnimationListener {

	final PoetryActivity activity;

	PenAnimationListener(PoetryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		activity.findViewById(R.id.poetry_rl_pen).setVisibility(View.INVISIBLE);
		activity.writePoetryView.setVisibility(View.GONE);
	}
}
