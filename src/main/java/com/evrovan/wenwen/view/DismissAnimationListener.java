/*
 * Last link of an AnimationChain: when its animation ends, the target view's animation is cleared
 * and the chain is dismissed half a second later through DismissRunnable.
 */
package com.evrovan.wenwen.view;

import android.os.Handler;
import android.view.animation.Animation;

// 最后一段动画结束后延迟关闭
class DismissAnimationListener extends BaseAnimationListener {

    final AnimationChain owner;

    DismissAnimationListener(AnimationChain tc6) {
        super(tc6);
        owner = tc6;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.targetView.clearAnimation();
        Handler handler = new Handler();
        handler.postDelayed(new DismissRunnable(this), 500L);
        super.onAnimationEnd(animation);
    }

}
