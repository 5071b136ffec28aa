package com.evrovan.wenwen.view.item;

import android.view.animation.Animation;

/**
 * Fourth link of the level chain. When the face has slid to the progress position, it is swapped
 * for endView on the next loop pass (HideStartFaceRunnable), which starts the end animation.
 */
class TranslateAnimationListener implements Animation.AnimationListener
{
    final LevelItem owner;

    TranslateAnimationListener(LevelItem owner)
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
        owner.handler.post(new HideStartFaceRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }
}
