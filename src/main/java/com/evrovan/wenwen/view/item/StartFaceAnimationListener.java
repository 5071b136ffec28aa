/*
 * Shows the start face as its appear animation begins and, when that ends, calls startTranslate to
 * slide the face along the bar and start the progress bar.
 */
package com.evrovan.wenwen.view.item;

import android.view.View;
import android.view.animation.Animation;

class StartFaceAnimationListener implements Animation.AnimationListener
{
    final LevelItem owner;

    StartFaceAnimationListener(LevelItem owner)
    {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        owner.startFaceView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        owner.startTranslate();
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }
}
