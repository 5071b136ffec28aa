package com.evrovan.wenwen.view.item;

import android.view.animation.Animation;

/**
 * One step of the AnimController arrow chain: when this move ends, arrowThree plays secondBigRightAnim.
 */
class ControllerSmallRightListener implements Animation.AnimationListener {
	final AnimController controller;

	ControllerSmallRightListener(AnimController controller) {
		this.controller = controller;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Stopping clears the animations and hides the views, which also ends this step: the
		// chain goes on only while the arrows are still shown.
		if (controller.arrowThree.isShown()) {
			controller.arrowThree.startAnimation(controller.secondBigRightAnim);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
