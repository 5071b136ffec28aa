/*
 * Gives each animation stage of AnimationChain a listener that holds the chain and has empty
 * callbacks, so a subclass overrides only the events it needs.
 */
package com.evrovan.wenwen.view;

import android.view.animation.Animation;

/**
 * AnimationChain中各段动画的监听基类
 */
class BaseAnimationListener implements Animation.AnimationListener {

    final AnimationChain chain;

    BaseAnimationListener(AnimationChain chain) {
        this.chain = chain;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
