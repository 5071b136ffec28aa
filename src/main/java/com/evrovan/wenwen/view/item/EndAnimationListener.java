package com.evrovan.wenwen.view.item;

import android.view.animation.Animation;

/**
 * Fifth link of the level chain: after endView has moved away, the bar fades out.
 */
class EndAnimationListener implements Animation.AnimationListener
{
    final LevelItem owner;

    EndAnimationListener(LevelItem owner)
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
        owner.startFadeOut();
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }
}
