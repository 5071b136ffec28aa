/*
 * Handles taps and scrolls on the picture being clipped. It reads the activity's dragging and
 * scaling flags so it stays out of the way of the crop frame and of pinch zooming. Double taps
 * switch between zoom levels, and scrolls pan the image and then hold it against the crop
 * rectangle.
 */
package com.evrovan.wenwen.activity;

import android.util.Log;
import android.view.MotionEvent;

import com.evrovan.wenwen.utils.images.GestureListenerBase;
import com.evrovan.wenwen.view.ImageViewTouch;

class ClipGestureListener extends GestureListenerBase
{

    final ClipPictureActivity clipActivity;
    /**
     * Crop rectangle as four ints. It is fetched from the clip view on the first scroll and reused
     * after that, so later changes to the crop view are not seen here.
     */
    int cropRect[];

    ClipGestureListener(ClipPictureActivity clipPictureActivity)
    {
        this.clipActivity = clipPictureActivity;
    }

    public boolean onSingleTapConfirmed(MotionEvent e) {
        return super.onSingleTapConfirmed(e);
    }
    /**
     * Returns true for every down event so detection carries on to scrolls and double taps.
     */
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e)
    {
        // While the crop frame is being dragged, a double tap is ignored.
        if (clipActivity.dragging)
        {
            return false;
        }
        ImageViewTouch imageView = clipActivity.getImageView();
        // For an image first shown below its natural size, a scale above 2 returns to 1; otherwise
        // it zooms to 3 around the tap.
        if (imageView.initialScale < 1.0F)
        {
            if (imageView.getScale() > 2.0F)
            {
                imageView.zoomTo(1.0F);
            } else
            {
                imageView.zoomToPoint(3F, e.getX(), e.getY());
            }
        } else
        if (imageView.getScale() > (imageView.minZoom + imageView.maxZoom) / 2.0F)
        {
            // Otherwise the midpoint of min and max zoom decides. With min 1 and max 3, a scale of
            // 2.5 drops back to min, while 1.5 zooms to max around the tap.
            imageView.zoomTo(imageView.minZoom);
        } else
        {
            imageView.zoomToPoint(imageView.maxZoom, e.getX(), e.getY());
        }
        return true;
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        Log.e("ClipPictureActivity", "gesture onScroll");
        // During a pinch the scroll is consumed but the image does not move.
        if (clipActivity.scaling)
        {
            return true;
        }
        if (clipActivity.dragging)
        {
            return false;
        }
        Log.d("ClipPictureActivity", "on Scroll moving:" + distanceX + ":" + distanceY);
        ImageViewTouch imageView = clipActivity.getImageView();
        // Scroll distances are the previous position minus the new one, so they are negated to
        // move the image with the finger.
        imageView.panBy(-distanceX, -distanceY);
        Log.d("ClipPictureActivity", "imageView gettop:");
        if (cropRect == null)
        {
            cropRect = clipActivity.clipView.getCropRect();
        }
        // After each pan the image is limited by the crop rectangle's four values.
        imageView.limitToRect(cropRect[0], cropRect[1], cropRect[2], cropRect[3]);
        return true;
    }
}
