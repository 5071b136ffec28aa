/*
 * Image view that zooms and pans a bitmap through ScaleType.MATRIX. The matrix passed to
 * setImageMatrix is baseMatrix followed by suppMatrix. baseMatrix rotates, fits and centres the
 * bitmap and is rebuilt on layout and when a new bitmap is set. suppMatrix accumulates the user's
 * zoom and translation from zoomTo, panBy and postTranslate. A bitmap set before the view has a
 * width is deferred to the next onLayout, and center and limitToRect correct the translation so
 * the picture stays centred, edge-aligned or covering a crop rectangle.
 */
package com.evrovan.wenwen.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

/**
 * 可缩放、拖动的图片控件。
 * baseMatrix把图片适配到控件大小，suppMatrix记录用户的缩放与平移，两者相乘得到显示矩阵。
 * getScale()是用户缩放的倍数（1表示适配大小）。
 */
public class ImageViewTouch extends ImageView {

    /** 当前显示的图片 */
    public final RotatableBitmap bitmapDisplayed = new RotatableBitmap(null);
    /** 与bitmapDisplayed是同一个对象 */
    public final RotatableBitmap bitmapHolder = bitmapDisplayed;

    /** 可放大的最大倍数 */
    public float maxZoom = 3.0f;
    /** 可缩小的最小倍数 */
    public float minZoom = 1.0f;
    /** 适配控件时图片被缩放的比例（小于1表示图片比控件大） */
    public float initialScale = 1.0f;

    protected Matrix baseMatrix = new Matrix();
    protected Matrix suppMatrix = new Matrix();
    /**
     * Buffer returned by getImageViewMatrix; every call overwrites and returns this same instance,
     * so callers must copy it to keep a value.
     */
    private final Matrix displayMatrix = new Matrix();
    /**
     * Scratch array reused by every getValue call.
     */
    private final float[] matrixValues = new float[9];

    /**
     * Bound to the looper of the thread that built the view; it drives the frames of
     * zoomToAnimated.
     */
    private final Handler handler = new Handler();
    /**
     * Pending bitmap assignment stored while the view has no width; onLayout runs it once and
     * clears it.
     */
    private Runnable onLayoutRunnable = null;

    /**
     * Size from the last onLayout; while it is still -1, maxZoom() keeps the current maxZoom
     * value.
     */
    private int thisWidth = -1;
    private int thisHeight = -1;

    public ImageViewTouch(Context context) {
        super(context);
        init();
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        thisWidth = right - left;
        thisHeight = bottom - top;
        // Cleared before running, so a new runnable stored during run() is not wiped.
        Runnable r = onLayoutRunnable;
        if (r != null) {
            onLayoutRunnable = null;
            r.run();
        }
        // Only the fit is rebuilt for the new size; suppMatrix is kept, so the user's zoom and pan
        // survive a relayout.
        if (bitmapDisplayed.getBitmap() != null) {
            getProperBaseMatrix(bitmapDisplayed, baseMatrix);
            setImageMatrix(getImageViewMatrix());
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap, 0);
    }

    /**
     * Updates both the ImageView drawable and bitmapDisplayed, which all the size and centring
     * calculations read.
     */
    private void setImageBitmap(Bitmap bitmap, int rotation) {
        super.setImageBitmap(bitmap);
        if (getDrawable() != null) {
            getDrawable().setDither(true);
        }
        bitmapDisplayed.setBitmap(bitmap);
        bitmapDisplayed.setRotation(rotation);
    }

    /**
     * 清除图片
     */
    public void clear() {
        setImageBitmapResetBase(null, true);
    }

    /**
     * 显示图片；resetSupp为true时同时清除用户的缩放和平移
     */
    public void setImageBitmapResetBase(final Bitmap bitmap, final boolean resetSupp) {
        setImageRotateBitmapResetBase(new RotatableBitmap(bitmap), resetSupp);
    }

    public void setImageRotateBitmapResetBase(final RotatableBitmap bitmap, final boolean resetSupp) {
        final int viewWidth = getWidth();
        if (viewWidth <= 0) {
            // 尚未布局：等布局完成后再设置
            onLayoutRunnable = new RotateBitmapRunnable(this, bitmap, resetSupp);
            return;
        }
        // The base matrix is computed from the incoming RotatableBitmap's own dimensions before
        // that bitmap is installed.
        if (bitmap.getBitmap() != null) {
            getProperBaseMatrix(bitmap, baseMatrix);
            setImageBitmap(bitmap.getBitmap(), bitmap.getRotation());
        } else {
            baseMatrix.reset();
            setImageBitmap(null);
        }
        // With resetSupp false, the previous zoom and pan carry over onto the new image.
        if (resetSupp) {
            suppMatrix.reset();
        }
        setImageMatrix(getImageViewMatrix());
        // Recomputed for the new bitmap; with a null bitmap, maxZoom() returns the field
        // unchanged.
        maxZoom = maxZoom();
    }

    /**
     * 把图片居中；horizontal/vertical表示在该方向上居中或贴边
     */
    public void center(boolean horizontal, boolean vertical) {
        if (bitmapDisplayed.getBitmap() == null) {
            return;
        }
        // Maps the bitmap bounds through the full display matrix to get its on-screen rectangle.
        Matrix m = getImageViewMatrix();
        RectF rect = new RectF(0, 0, bitmapDisplayed.getBitmap().getWidth(),
                bitmapDisplayed.getBitmap().getHeight());
        m.mapRect(rect);
        float height = rect.height();
        float width = rect.width();
        float deltaX = 0, deltaY = 0;
        if (vertical) {
            int viewHeight = getHeight();
            // An image smaller than the view is centred; a larger one has a gap at the top or
            // bottom pulled back to the edge. Example: a view 1000 tall and an image 600 tall at
            // top 100 gives deltaY = 200 - 100 = 100, so the image ends at top 200.
            if (height < viewHeight) {
                deltaY = (viewHeight - height) / 2 - rect.top;
            } else if (rect.top > 0) {
                deltaY = -rect.top;
            } else if (rect.bottom < viewHeight) {
                deltaY = getHeight() - rect.bottom;
            }
        }
        if (horizontal) {
            int viewWidth = getWidth();
            if (width < viewWidth) {
                deltaX = (viewWidth - width) / 2 - rect.left;
            } else if (rect.left > 0) {
                deltaX = -rect.left;
            } else if (rect.right < viewWidth) {
                deltaX = viewWidth - rect.right;
            }
        }
        // The correction goes into suppMatrix, so it persists when the base matrix is rebuilt.
        postTranslate(deltaX, deltaY);
        setImageMatrix(getImageViewMatrix());
    }

    /**
     * 限制平移，使图片始终盖住给定的矩形（如裁剪框）
     */
    public void limitToRect(int left, int top, int right, int bottom) {
        if (bitmapDisplayed.getBitmap() == null) {
            return;
        }
        RectF rect = new RectF(0, 0, bitmapDisplayed.getBitmap().getWidth(),
                bitmapDisplayed.getBitmap().getHeight());
        getImageViewMatrix().mapRect(rect);
        float deltaX = 0, deltaY = 0;
        // An image narrower than the rect cannot cover it, so it is centred on the rect; otherwise
        // any uncovered edge is pulled back. Example: rect 100..900 and an image spanning
        // 150..1150 give deltaX = -50.
        if (rect.width() < right - left) {
            deltaX = (left + right) / 2f - rect.centerX();
        } else if (rect.left > left) {
            deltaX = left - rect.left;
        } else if (rect.right < right) {
            deltaX = right - rect.right;
        }
        if (rect.height() < bottom - top) {
            deltaY = (top + bottom) / 2f - rect.centerY();
        } else if (rect.top > top) {
            deltaY = top - rect.top;
        } else if (rect.bottom < bottom) {
            deltaY = bottom - rect.bottom;
        }
        postTranslate(deltaX, deltaY);
        setImageMatrix(getImageViewMatrix());
    }

    protected float getValue(Matrix matrix, int whichValue) {
        matrix.getValues(matrixValues);
        return matrixValues[whichValue];
    }

    /**
     * Reads only the X scale entry, which equals the zoom factor as long as the matrix holds no
     * rotation or skew.
     */
    protected float getScale(Matrix matrix) {
        return getValue(matrix, Matrix.MSCALE_X);
    }

    /**
     * 用户缩放的倍数
     */
    public float getScale() {
        // 1 means the fitted size, because suppMatrix starts as identity and reset() returns it
        // there.
        return getScale(suppMatrix);
    }

    /**
     * 把图片按比例适配到控件中（不放大小图超过3倍）
     */
    private void getProperBaseMatrix(RotatableBitmap bitmap, Matrix matrix) {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float w = bitmap.getDisplayWidth();
        float h = bitmap.getDisplayHeight();
        matrix.reset();
        // A missing bitmap or a view that has not been laid out leaves the matrix as identity and
        // initialScale unchanged.
        if (w <= 0 || h <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        // The fit is capped at 3x. Example: a 400x300 bitmap in a 1080x1920 view gives min(2.7, 3)
        // and min(6.4, 3), so scale is 2.7 and an image 1080x810 is centred with a vertical offset
        // of 555.
        float widthScale = Math.min(viewWidth / w, 3.0f);
        float heightScale = Math.min(viewHeight / h, 3.0f);
        float scale = Math.min(widthScale, heightScale);
        initialScale = scale;
        // Rotation is applied before scaling and translating, and the centring uses
        // getDisplayWidth/Height rather than the raw bitmap size.
        matrix.postConcat(bitmap.getRotateMatrix());
        matrix.postScale(scale, scale);
        matrix.postTranslate((viewWidth - w * scale) / 2F, (viewHeight - h * scale) / 2F);
    }

    /**
     * 显示用的矩阵：baseMatrix * suppMatrix
     */
    public Matrix getImageViewMatrix() {
        // postConcat applies suppMatrix after baseMatrix, so the user's zoom and pan act in view
        // coordinates.
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    /**
     * 最大倍数：至少3倍，大图可放大到原始像素的2倍
     */
    protected float maxZoom() {
        if (bitmapDisplayed.getBitmap() == null || thisWidth <= 0 || thisHeight <= 0) {
            return maxZoom;
        }
        // Ratio of bitmap size to view size; a 4000x3000 bitmap in a 1000x1500 view gives fw 4 and
        // fh 2, so max zoom is 8.
        float fw = (float) bitmapDisplayed.getDisplayWidth() / (float) thisWidth;
        float fh = (float) bitmapDisplayed.getDisplayHeight() / (float) thisHeight;
        return Math.max(3.0f, Math.max(fw, fh) * 2);
    }

    /**
     * 以(centerX, centerY)为中心缩放到scale倍
     */
    public void zoomTo(float scale, float centerX, float centerY) {
        float oldScale = getScale();
        // Guards the division below, where a zero scale would make deltaScale infinite.
        if (oldScale == 0) {
            return;
        }
        // Scaling by the ratio reaches the absolute target: going from 2 to 3 multiplies by 1.5
        // around the given point.
        float deltaScale = scale / oldScale;
        suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
        setImageMatrix(getImageViewMatrix());
        // Re-centres afterwards so that, after zooming out, an image that still fills the view
        // leaves no edge gap.
        center(true, true);
    }

    /**
     * 以控件中心缩放
     */
    public void zoomTo(float scale) {
        zoomTo(scale, getWidth() / 2F, getHeight() / 2F);
    }

    public void scaleTo(float scale, float centerX, float centerY) {
        zoomTo(scale, centerX, centerY);
    }

    public void setScaleAt(float scale, float centerX, float centerY) {
        zoomTo(scale, centerX, centerY);
    }

    /**
     * 在300毫秒内平滑缩放到scale倍
     */
    public void zoomToAnimated(final float scale, final float centerX, final float centerY) {
        final float durationMs = 300f;
        final float oldScale = getScale();
        // Linear in time from the scale at the moment of the call; 1 to 2 over 300ms adds 1/300
        // per ms and reaches 1.5 at 150ms.
        final float incrementPerMs = (scale - oldScale) / durationMs;
        final long startTime = System.currentTimeMillis();
        handler.post(new Runnable() {
            public void run() {
                long now = System.currentTimeMillis();
                // Clamped so the last frame lands exactly on the target scale.
                float currentMs = Math.min(durationMs, now - startTime);
                float target = oldScale + (incrementPerMs * currentMs);
                zoomTo(target, centerX, centerY);
                if (currentMs < durationMs) {
                    // Reposts itself to the same handler until 300ms have passed; the final frame
                    // runs with currentMs equal to the duration.
                    handler.post(this);
                }
            }
        });
    }

    /**
     * 双击放大：把点击的点移到中间并放大到scale倍
     */
    public void zoomToPoint(float scale, float pointX, float pointY) {
        float cx = getWidth() / 2F;
        float cy = getHeight() / 2F;
        // Pans first so the tapped point sits at the view centre, then zooms around that centre so
        // the point stays in place.
        panBy(cx - pointX, cy - pointY);
        zoomTo(scale, cx, cy);
    }

    /**
     * 回弹效果：画面从from倍平滑变到to倍（相对当前显示），矩阵本身不变
     */
    public void animateScale(float from, float to, float centerX, float centerY) {
        // ABSOLUTE pivots are in this view's pixels. The animation transforms only the drawing,
        // and fillAfter is not set, so the view looks as before once it ends.
        ScaleAnimation animation = new ScaleAnimation(from, to, from, to,
                Animation.ABSOLUTE, centerX, Animation.ABSOLUTE, centerY);
        animation.setDuration(200);
        startAnimation(animation);
    }

    public void animateZoom(float from, float to, float centerX, float centerY) {
        animateScale(from, to, centerX, centerY);
    }

    protected void postTranslate(float dx, float dy) {
        // Changes only suppMatrix; the result shows only after
        // setImageMatrix(getImageViewMatrix()), as center, limitToRect and panBy do.
        suppMatrix.postTranslate(dx, dy);
    }

    /**
     * 平移图片
     */
    public void panBy(float dx, float dy) {
        postTranslate(dx, dy);
        setImageMatrix(getImageViewMatrix());
    }
}
