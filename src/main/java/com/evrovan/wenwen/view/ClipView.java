/*
 * Overlay for picking a square crop. getCropRect centres a square whose side is 80% of the shorter
 * view dimension. onDraw darkens the four bands around that square and outlines it in white.
 * getClipBitmap renders the window and cuts the square out of it. All geometry comes from the
 * current width and height, so it only makes sense after layout.
 */
package com.evrovan.wenwen.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 裁剪头像时盖在图片上的取景框：框外变暗，框内就是要裁下的正方形
 */
public class ClipView extends View {

    /** 取景框边长占控件宽度的比例 */
    private static final float FRAME_RATIO = 0.8f;

    private final Paint shadePaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ClipView(Context context) {
        super(context);
        init();
    }

    public ClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        shadePaint.setColor(0xAA000000);
        borderPaint.setColor(0xFFFFFFFF);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    /**
     * 取景框在控件中的位置：{左, 上, 右, 下}
     */
    public int[] getCropRect() {
        int width = getWidth();
        int height = getHeight();
        // Example: a 1080x1600 view gives side 864, left 108 and top 368.
        int side = (int) (Math.min(width, height) * FRAME_RATIO);
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        return new int[] { left, top, left + side, top + side };
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int[] r = getCropRect();
        int width = getWidth();
        int height = getHeight();
        // The four shade rectangles tile everything outside the frame without overlapping, so no
        // area is darkened twice; the top and bottom bands span the full width, and the side bands
        // span only the frame's height.
        canvas.drawRect(0, 0, width, r[1], shadePaint);
        canvas.drawRect(0, r[3], width, height, shadePaint);
        canvas.drawRect(0, r[1], r[0], r[3], shadePaint);
        canvas.drawRect(r[2], r[1], width, r[3], shadePaint);
        canvas.drawRect(r[0], r[1], r[2], r[3], borderPaint);
    }

    /**
     * 截取屏幕上取景框内的图像（不含边框）
     */
    public Bitmap getClipBitmap(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // 取景框本身不画进截图
        int visibility = getVisibility();
        // The previous visibility is saved and restored, so a view that was already hidden stays
        // hidden.
        setVisibility(View.INVISIBLE);
        decor.draw(new Canvas(screen));
        setVisibility(visibility);
        int[] location = new int[2];
        // The crop rect is in view coordinates; adding the view's position in the window maps it
        // onto the decor bitmap.
        getLocationInWindow(location);
        int[] r = getCropRect();
        // The border width is rounded up and removed from every side so no white border pixels are
        // captured; at density 3 an 864px frame yields an 858px square.
        int border = (int) Math.ceil(borderPaint.getStrokeWidth());
        int x = Math.max(0, location[0] + r[0] + border);
        int y = Math.max(0, location[1] + r[1] + border);
        // Clamped to the screen bitmap and to at least 1px, because createBitmap throws for a
        // region outside the source or for a zero size.
        int w = Math.min(r[2] - r[0] - 2 * border, screen.getWidth() - x);
        int h = Math.min(r[3] - r[1] - 2 * border, screen.getHeight() - y);
        Bitmap clip = Bitmap.createBitmap(screen, x, y, Math.max(1, w), Math.max(1, h));
        // createBitmap can return the source itself when the region covers all of it, so only a
        // separate screen bitmap is recycled.
        if (clip != screen) {
            screen.recycle();
        }
        return clip;
    }
}
