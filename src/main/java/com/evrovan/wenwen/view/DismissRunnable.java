/*
 * Calls dismiss on the AnimationChain, which it reaches through the owner field of its
 * DismissAnimationListener.
 */
package com.evrovan.wenwen.view;

class DismissRunnable implements Runnable {

    final DismissAnimationListener owner;

    DismissRunnable(DismissAnimationListener tc7) {
        super();
        owner = tc7;
    }

    @Override
    public void run() {
        owner.owner.dismiss();
    }

}
