/*
 * Sends every touch on the clip screen to the cropper and to the scale helper, gated by the
 * activity's scaling and pending flags. It always consumes the event.
 */
package com.evrovan.wenwen.activity;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.evrovan.wenwen.view.ImageViewTouch;

class ClipPictureTouchListener implements View.OnTouchListener
{

    final ClipPictureActivity clipActivity;

    ClipPictureTouchListener(ClipPictureActivity clipPictureActivity)
    {
        this.clipActivity = clipPictureActivity;
    }

    public boolean onTouch(View v, MotionEvent event)
    {
        // The cropper sees touches only while no pinch is running and nothing is pending. Any
        // exception it throws is printed and dropped, so the scale helper below still gets the
        // event.
        if (!clipActivity.scaling && !clipActivity.pending)
        {
            try
            {
                Log.d("ClipPictureActivity", "onTouchEvent");
                clipActivity.cropper.onTouchEvent(event);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        // The scale helper keeps receiving events during a pinch, which it needs in order to track
        // it, but not while pending. It is fed only on API level 7 and later.
        if (Build.VERSION.SDK_INT >= 7 && !clipActivity.pending)
        {
            Log.d("ClipPictureActivity", "onTouchEvent:scale");
            clipActivity.scaleHelper.onTouchEvent(event);
        }
        ImageViewTouch imageView = clipActivity.imageView;
        // Skipped while scaling, or before a bitmap is displayed.
        if (!clipActivity.scaling && imageView != null && imageView.bitmapDisplayed != null && imageView.bitmapDisplayed.getBitmap() != null)
        {
            Matrix matrix = imageView.getImageViewMatrix();
            RectF rec = new RectF(0, 0, imageView.bitmapDisplayed.getBitmap().getWidth(), imageView.bitmapDisplayed.getBitmap().getHeight());
            matrix.mapRect(rec);
            // bounds of the displayed bitmap; the result is not acted on
            if (rec.right <= (double) imageView.getWidth() + 0.1 || rec.left < -0.1);
        }
        // Returning true claims the gesture, so its later events keep arriving here.
        return true;
    }
}
