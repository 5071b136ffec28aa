/*
 * Draws bitmap images cut into a circle and centred in the view. onDraw picks a diameter from the
 * padded content area and asks getRoundedBitmap for a circular copy. That copy crops the bitmap's
 * middle square, scales it and masks it with a circle.
 */
package com.evrovan.wenwen.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：把图片裁成圆形后绘制
 */
public class RoundedImageView extends ImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int w = getWidth();
        int h = getHeight();
        // Only bitmaps are cut round; other drawables (colors, shapes) are drawn as they are.
        if (!(drawable instanceof BitmapDrawable) || w == 0 || h == 0) {
            // Any drawable that is not a bitmap, or a view not yet laid out, gets the normal
            // ImageView drawing.
            super.onDraw(canvas);
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        if (bitmap == null || bitmap.isRecycled()) {
            super.onDraw(canvas);
            return;
        }
        // The diameter is the smaller padded side, so a 200 by 120 view with 10 pixels of padding
        // all round gives min(180, 100) = 100.
        int size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            // When padding leaves no room, nothing is drawn at all.
            return;
        }
        Bitmap rounded = getRoundedBitmap(bitmap, size);
        // The circle is centred on the whole view, so with the numbers above it is drawn at (50,
        // 10).
        canvas.drawBitmap(rounded, (w - size) / 2, (h - size) / 2, null);
    }

    /**
     * 把图片中间的正方形部分缩放到size大小并裁成圆形
     */
    public static Bitmap getRoundedBitmap(Bitmap bitmap, int size) {
        // A new bitmap is allocated on every call, so each redraw builds a fresh circle.
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        // SRC_IN keeps the image only where the circle was painted, leaving the corners
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        int side = Math.min(bw, bh);
        // This is the middle square of the source: a 300 by 200 bitmap gives side 200 and the
        // rectangle (50, 0, 250, 200).
        Rect src = new Rect((bw - side) / 2, (bh - side) / 2, (bw + side) / 2, (bh + side) / 2);
        canvas.drawBitmap(bitmap, src, new Rect(0, 0, size, size), paint);
        return output;
    }
}
