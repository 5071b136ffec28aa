package com.evrovan.wenwen.view.item;

import android.view.animation.Animation;

/**
 * One step of the AnimItemView arrow chain: when this move ends, arrowTwo plays smallRightAnim.
 */
class ItemBigRightListener implements Animation.AnimationListener {
	final AnimItemView view;

	ItemBigRightListener(AnimItemView view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Stopping clears the animations and hides the views, which also ends this step: the
		// chain goes on only while the arrows are still shown.
		if (view.arrowTwo.isShown()) {
			view.arrowTwo.startAnimation(view.smallRightAnim);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
