/*
 * Shows a picture cropped to fill the view and, above it, a column of white words on dark
 * translucent rounded tags, top-left downwards. Tags are drawn only after setClear(true) with a
 * non-empty list. Their number is capped by setSize and by the upper half of this view or the root
 * view. setHightlight and setClear redraw at once; setSize and setView only take effect on the
 * next draw.
 */
package com.evrovan.wenwen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 提问页背景图：在图片上方依次画出今日的热点词
 */
public class BackGroundImage1 extends ImageView {

    /**
     * Entries are copied in, so later changes to the caller's list don't show.
     */
    private final List<String> hightlight = new ArrayList<String>();
    /** 要画的热点词个数 */
    private int size;
    /** true：画出热点词；false：只显示图片 */
    private boolean clear;
    /** 页面的根视图，热点词画在它的输入框之上 */
    private View rootView;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tagPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BackGroundImage1(Context context) {
        super(context);
        init();
    }

    public BackGroundImage1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BackGroundImage1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setScaleType(ScaleType.CENTER_CROP);
        float density = getResources().getDisplayMetrics().density;
        textPaint.setColor(0xFFFFFFFF);
        // The size is scaled by density, e.g. 30 px at density 2.
        textPaint.setTextSize(15 * density);
        // Black with alpha 0x66, a translucent dark backing.
        tagPaint.setColor(0x66000000);
    }

    public void setView(View view) {
        this.rootView = view;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setHightlight(List<String> list) {
        // A null list just empties it.
        hightlight.clear();
        if (list != null) {
            hightlight.addAll(list);
        }
        invalidate();
    }

    public void setClear(boolean clear) {
        this.clear = clear;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!clear || hightlight.isEmpty()) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float padding = 8 * density;
        // At density 2: padding 16, text 30, line height 62.
        float lineHeight = textPaint.getTextSize() + 2 * padding;
        // 热点词从上往下排，最多排到页面中部（输入框所在的位置）
        float bottom = getHeight() / 2f;
        if (rootView != null && rootView.getHeight() > 0) {
            bottom = Math.min(getHeight(), rootView.getHeight()) / 2f;
        }
        float y = 2 * padding;
        // A size of zero or less means the whole list; a larger size is clamped, e.g. size 5 with
        // 3 words gives 3.
        int count = Math.min(size > 0 ? size : hightlight.size(), hightlight.size());
        // At a height of 400 (bottom 200), tags start at y 32 and 94; the next would end at 218,
        // so only two are drawn.
        for (int i = 0; i < count && y + lineHeight <= bottom; i++) {
            String text = hightlight.get(i);
            if (text == null) {
                // A null entry is skipped without moving down, yet still uses up one of count.
                continue;
            }
            float x = 2 * padding;
            float w = textPaint.measureText(text);
            // The tag is padding shorter than the line, leaving a gap of padding below it.
            canvas.drawRoundRect(new RectF(x, y, x + w + 2 * padding, y + lineHeight - padding),
                    lineHeight / 2, lineHeight / 2, tagPaint);
            canvas.drawText(text, x + padding, y + padding + textPaint.getTextSize() * 0.85f, textPaint);
            y += lineHeight;
        }
    }
}
