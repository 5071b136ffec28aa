package com.evrovan.wenwen.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Listens to the slide-out of the ask button bar of the search results: the bar is gone once the
 * animation has ended.
 */
class SlideOutListener implements Animation.AnimationListener {

    final SearchDetailActivity activity;

    SlideOutListener(SearchDetailActivity searchDetailActivity) {
        activity = searchDetailActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.isComicAnimating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.comicButtonLayout.setVisibility(View.GONE);
        activity.isComicAnimating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
