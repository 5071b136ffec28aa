/*
 * AnimationChain step: when its animation ends, it clears the target view's animation, starts the
 * fourth animation, then runs the base listener's end handling.
 */
package com.evrovan.wenwen.view;

import android.view.animation.Animation;

class SlideAnimationListener extends BaseAnimationListener {

    final AnimationChain owner;

    SlideAnimationListener(AnimationChain tc2) {
        super(tc2);
        owner = tc2;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.targetView.clearAnimation();
        owner.targetView.startAnimation(owner.fourthAnimation);
        super.onAnimationEnd(animation);
    }

}
