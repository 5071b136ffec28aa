/*
 * Accelerating interpolator whose output is doubled, so it ends at 2 instead of 1.
 */
package com.evrovan.wenwen.activity;

import android.view.animation.AccelerateInterpolator;

class DoubleAccelerateInterpolator extends AccelerateInterpolator {

	final WeixinPublicAccountActivity activity;

	DoubleAccelerateInterpolator(WeixinPublicAccountActivity weixinPublicAccountActivity) {
		activity = weixinPublicAccountActivity;
	}

	@Override
	public float getInterpolation(float input) {
		// With the default squared curve, input 0.5 gives 0.25, which is returned as 0.5.
		return 2 * super.getInterpolation(input);
	}

}
