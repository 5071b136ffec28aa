/*
 * AnimationChain step: when its animation ends, it clears the target view and hands it the chain's
 * second animation before the base listener's end handling runs.
 */
package com.evrovan.wenwen.view;

import android.view.animation.Animation;

//  - 动画生命周期回调监听
class RevealAnimationListener extends BaseAnimationListener {

    final AnimationChain owner;

    RevealAnimationListener(AnimationChain tc5) {
        super(tc5);
        owner = tc5;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.targetView.clearAnimation();
        owner.targetView.startAnimation(owner.secondAnimation);
        super.onAnimationEnd(animation);
    }

}
