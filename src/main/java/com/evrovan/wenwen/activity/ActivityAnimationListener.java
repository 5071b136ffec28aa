package com.evrovan.wenwen.activity;

import android.app.Activity;
import android.view.animation.Animation;

/**
 * Animation listener bound to a screen; subclasses override the callbacks they need.
 */
class ActivityAnimationListener implements Animation.AnimationListener {

    final Activity owner;

    ActivityAnimationListener(Activity owner) {
        this.owner = owner;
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
