/*
 * First link of the level animation chain: the line shows while it animates, then is hidden and
 * hands off to the background animation on the owning LevelItem.
 */
package com.evrovan.wenwen.view.item;

import android.view.View;
import android.view.animation.Animation;

class LineAnimationListener implements Animation.AnimationListener
{
    final LevelItem owner;

    LineAnimationListener(LevelItem owner)
    {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        owner.lineView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        owner.lineView.setVisibility(View.GONE);
        owner.backgroundView.startAnimation(owner.backgroundAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }
}
