/*
 * Packs an ImageViewTouch, a RotatableBitmap and a reset flag so the view's bitmap can be set
 * later by running this Runnable.
 */
package com.evrovan.wenwen.view;

/**
 * 设置旋转后的bitmap
 */
class RotateBitmapRunnable implements Runnable {

    final ImageViewTouch imageView;
    private final RotatableBitmap rotateBitmap;
    private final boolean resetBase;

    RotateBitmapRunnable(ImageViewTouch imageView, RotatableBitmap rotateBitmap, boolean resetBase) {
        this.imageView = imageView;
        this.rotateBitmap = rotateBitmap;
        this.resetBase = resetBase;
    }

    @Override
    public void run() {
        // Uses the values captured at construction, not any current at run time.
        imageView.setImageRotateBitmapResetBase(rotateBitmap, resetBase);
    }
}
