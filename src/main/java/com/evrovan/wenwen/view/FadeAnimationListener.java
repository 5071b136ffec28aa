/*
 * AnimationChain step: when its animation ends, it clears the target view's animation, starts the
 * chain's third animation, then runs the base listener's end handling.
 */
package com.evrovan.wenwen.view;

import android.view.animation.Animation;

class FadeAnimationListener extends BaseAnimationListener {

    final AnimationChain owner;

    FadeAnimationListener(AnimationChain tc4) {
        super(tc4);
        owner = tc4;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.targetView.clearAnimation();
        owner.targetView.startAnimation(owner.thirdAnimation);
        super.onAnimationEnd(animation);
    }
}
