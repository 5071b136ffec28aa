/*
 * Drives pinch zoom on the clip screen. It raises the activity's scaling flag at the start and
 * applies the running scale during the pinch. At the end it clamps the scale into the view's min
 * and max zoom before recentering. The flag is cleared later by ScaleEndResetRunnable.
 */
package com.evrovan.wenwen.activity;

import android.util.Log;

import com.evrovan.wenwen.utils.images.ScaleDetector;
import com.evrovan.wenwen.utils.images.ScaleListenerBase;
import com.evrovan.wenwen.view.ImageViewTouch;

class ClipScaleListener extends ScaleListenerBase
{

    final ClipPictureActivity clipActivity;
    /**
     * Target scale and focus point from the last onScale call, read again in onScaleEnd.
     */
    float currentScale;
    float focusX;
    float focusY;

    ClipScaleListener(ClipPictureActivity clipPictureActivity)
    {
        this.clipActivity = clipPictureActivity;
    }

    public void onScaleEnd(final ScaleDetector detector)
    {
        Log.d("ClipPictureActivity", "gesture onScaleEnd");
        ImageViewTouch imageView = clipActivity.getImageView();
        Log.d("ClipPictureActivity", (new StringBuilder("currentScale: ")).append(currentScale).append(", maxZoom: ").append(imageView.maxZoom).toString());
        // Above max zoom, the view animates from the overshoot ratio back to 1 and is then set at
        // max. For example, currentScale 6 with max 4 animates from 1.5 to 1.0.
        if (currentScale > imageView.maxZoom)
        {
            imageView.animateZoom(currentScale / imageView.maxZoom, 1.0F, focusX, focusY);
            currentScale = imageView.maxZoom;
            imageView.setScaleAt(currentScale, focusX, focusY);
        } else
        if (currentScale < imageView.minZoom)
        {
            // Below min zoom, the scale snaps to min around the last focus point.
            imageView.scaleTo(imageView.minZoom, focusX, focusY);
            currentScale = imageView.minZoom;
            imageView.setScaleAt(currentScale, focusX, focusY);
        } else
        {
            imageView.scaleTo(currentScale, focusX, focusY);
        }
        // The image is recentered on both axes after any of the three cases.
        imageView.center(true, true);
        // scaling stays true for another 300 ms, so the last events of the pinch are not taken
        // as a scroll or tap.
        imageView.postDelayed(new ScaleEndResetRunnable(this), 300L);
    }

    public boolean onScaleBegin(final ScaleDetector detector)
    {
        Log.d("ClipPictureActivity", "gesture onScaleStart");
        // This flag makes the touch and gesture listeners stop feeding the cropper and stop
        // panning.
        clipActivity.scaling = true;
        return true;
    }

    public boolean onScale(final ScaleDetector detector, float x, float y)
    {
        Log.d("ClipPictureActivity", "gesture onScale");
        ImageViewTouch imageView = clipActivity.getImageView();
        // Multiplies the view's current scale by this step's factor (for example 1.5 × 1.2 = 1.8)
        // and records the focus for onScaleEnd.
        currentScale = imageView.getScale() * detector.getScaleFactor();
        focusX = x;
        focusY = y;
        // The view is rescaled only while the detector reports a pinch in progress.
        if (detector.isInProgress())
        {
            imageView.scaleTo(currentScale, x, y);
        }
        return true;
    }
}
