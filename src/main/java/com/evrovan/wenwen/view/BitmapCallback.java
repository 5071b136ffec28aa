/*
 * Declares one void callback method that is handed a Bitmap by its caller.
 */
package com.evrovan.wenwen.view;

import android.graphics.Bitmap;

/**
 * 图像加载完成回调
 *
 */
public interface BitmapCallback {

    public void onBitmapReady(Bitmap bmp2);
}
