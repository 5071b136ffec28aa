/*
 * Hands over from the start face's slide to the closing animation: shows the end view, clears the
 * finished translation, removes the start face from the layout, then calls startEndAnimation on
 * the item reached through the listener's owner.
 */
package com.evrovan.wenwen.view.item;

import android.view.View;

class HideStartFaceRunnable implements Runnable
{
    final TranslateAnimationListener owner;

    HideStartFaceRunnable(TranslateAnimationListener owner)
    {
       this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.owner.endView.setVisibility(View.VISIBLE);
        owner.owner.startFaceView.clearAnimation();
        owner.owner.startFaceView.setVisibility(View.GONE);
        owner.owner.startEndAnimation();
    }
}
