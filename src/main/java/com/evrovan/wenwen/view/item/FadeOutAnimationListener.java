package com.evrovan.wenwen.view.item;

import android.view.animation.Animation;

/**
 * Last link of the level chain: once the bar has faded, the owner shows the level text.
 */
class FadeOutAnimationListener implements Animation.AnimationListener
{
    final LevelItem owner;

    FadeOutAnimationListener(LevelItem owner)
    {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        owner.listener.showLevelText();
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }
}
