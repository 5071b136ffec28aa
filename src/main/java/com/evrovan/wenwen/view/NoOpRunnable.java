/*
 * Runnable tied to an AnimationChain whose run method does nothing.
 */
package com.evrovan.wenwen.view;

/**
 * 一个空操作实现
 */
class NoOpRunnable implements Runnable {

    final AnimationChain owner;

    NoOpRunnable(AnimationChain owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }

}
