/*
 * Third link of the level animation chain: the background becomes visible as its animation starts,
 * and when it ends the start face animation is launched on the owning LevelItem.
 */
package com.evrovan.wenwen.view.item;

import android.view.View;
import android.view.animation.Animation;

class BackgroundAnimationListener implements Animation.AnimationListener
{
    final LevelItem owner;

    BackgroundAnimationListener(LevelItem owner)
    {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        owner. backgroundView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        owner.startFaceView.startAnimation(owner.startFaceAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }
}
