/*
 * Runnable that sets HomeTabActivity's exitPending flag back to false whenever it runs.
 */
package com.evrovan.wenwen.activity;

class ResetFlagRunnable implements Runnable {
    final HomeTabActivity activity;

    ResetFlagRunnable(HomeTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitPending = false;
    }
}
