package com.evrovan.wenwen.view.item;

import android.view.animation.Animation;

/**
 * One step of the ShakeAnimHelper arrow chain: when this move ends, dot1 plays dotLeftOut.
 */
class DotLeftInListener implements Animation.AnimationListener {
	final ShakeAnimHelper helper;

	DotLeftInListener(ShakeAnimHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Stopping clears the animations and hides the views, which also ends this step: the
		// chain goes on only while the arrows are still shown.
		if (helper.dot1.isShown()) {
			helper.dot1.startAnimation(helper.dotLeftOut);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
