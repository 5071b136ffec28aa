package com.evrovan.wenwen.activity;

import android.view.animation.Animation;

/**
 * The shake hint of the write button: once it has played, the button rests in place until the
 * next hint.
 */
class ShakeAnimationListener implements Animation.AnimationListener {

    final PoetryActivity activity;

    ShakeAnimationListener(PoetryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.writePoetryView.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
