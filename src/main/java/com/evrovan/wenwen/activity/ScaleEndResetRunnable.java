/*
 * Clears the activity's scaling flag once the post-pinch delay has passed, so scroll and cropper
 * handling resume.
 */
package com.evrovan.wenwen.activity;

class ScaleEndResetRunnable implements Runnable {

    final ClipScaleListener owner;

    ScaleEndResetRunnable(ClipScaleListener clipscalelistener) {
        owner = clipscalelistener;
    }

    public void run() {
        owner.clipActivity.scaling = false;
    }
}
