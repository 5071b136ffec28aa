/*
 * Makes the progress bar visible as its animation starts, so it stays hidden after resetViews
 * until startTranslate launches it; end and repeat do nothing.
 */
package com.evrovan.wenwen.view.item;

import android.view.View;
import android.view.animation.Animation;

class ProgressAnimationListener implements Animation.AnimationListener {
       final LevelItem owner;

       ProgressAnimationListener(LevelItem owner)
       {
           this.owner = owner;
       }

       @Override
       public void onAnimationStart(Animation animation)
       {
           owner.progressView.setVisibility(View.VISIBLE);
       }

       @Override
       public void onAnimationEnd(Animation animation)
       {
       }

       @Override
       public void onAnimationRepeat(Animation animation)
       {
       }
}
