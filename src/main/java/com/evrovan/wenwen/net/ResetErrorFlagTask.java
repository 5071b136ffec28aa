/*
 * Clears ToastResponseHandler's errorShown flag so that the next failure may show its toast again.
 */
package com.evrovan.wenwen.net;

class ResetErrorFlagTask implements Runnable {

    final ToastResponseHandler owner;

    ResetErrorFlagTask(final ToastResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.errorShown = false;
    }

}
