/*
 * Wraps a bitmap with a rotation angle. The display size swaps width and height when the rotation
 * is an odd multiple of 90. A matrix draws the bitmap rotated about its center, inside that
 * display box.
 */
package com.evrovan.wenwen.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 可旋转的bitmap类，包含旋转的角度，显示尺寸等
 */
public class RotatableBitmap {
    private Bitmap bitmap;

    private int rotation;

    public RotatableBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        rotation = 0;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getRotation() {
        return rotation;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Matrix getRotateMatrix() {
        Matrix matrix = new Matrix();
        // Rotation 0 returns the identity matrix, so the bitmap is drawn as is.
        if (rotation != 0) {
            // Centers the bitmap on the origin, rotates it, then moves it to the display box
            // center. For 200x100 at 90, that is translate (-100,-50), rotate, then translate
            // (50,100).
            matrix.preTranslate(-(bitmap.getWidth() / 2),
                    -(bitmap.getHeight() / 2));
            matrix.postRotate(rotation);
            matrix.postTranslate(this.getDisplayWidth() / 2, this.getDisplayHeight() / 2);
        }
        return matrix;
    }

    public boolean isSideways() {
        // Integer division: 90 and 270 give 1 and 3, which are sideways. 180 gives 2, which is
        // not. 45 gives 0, which is not.
        return (rotation / 90) % 2 != 0; //横屏显示则需要翻转宽度和高度
    }

    public int getDisplayHeight() {
        return isSideways() ? bitmap.getWidth() : bitmap.getHeight();
    }

    public int getDisplayWidth() {
        return isSideways() ? bitmap.getHeight() : bitmap.getWidth();
    }

    /**
     * 回收图片
     */
    public void recycle() {
        // Safe to call twice. Afterwards getBitmap returns null.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

}
