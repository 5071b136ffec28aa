/*
 * AnimationChain step: when its animation ends, it clears the target view's animation, starts the
 * fifth animation, then runs the base listener's end handling.
 */
package com.evrovan.wenwen.view;

import android.view.animation.Animation;

class ScaleAnimationListener extends BaseAnimationListener {

    final AnimationChain owner;

    ScaleAnimationListener(AnimationChain tc) {
        super(tc);
        owner = tc;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.targetView.clearAnimation();
        owner.targetView.startAnimation(owner.fifthAnimation);
        super.onAnimationEnd(animation);
    }
}
