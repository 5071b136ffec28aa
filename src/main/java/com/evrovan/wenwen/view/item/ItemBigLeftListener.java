package com.evrovan.wenwen.view.item;

import android.view.animation.Animation;

/**
 * One step of the AnimItemView arrow chain: when this move ends, arrowOne plays bigRightAnim.
 */
class ItemBigLeftListener implements Animation.AnimationListener {
	final AnimItemView view;

	ItemBigLeftListener(AnimItemView view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Stopping clears the animations and hides the views, which also ends this step: the
		// chain goes on only while the arrows are still shown.
		if (view.arrowOne.isShown()) {
			view.arrowOne.startAnimation(view.bigRightAnim);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
