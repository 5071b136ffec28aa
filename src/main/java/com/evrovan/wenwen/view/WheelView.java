/*
 * Scrolling wheel picker that draws adapter items in rows around currentItem, shifted by
 * scrollingOffset pixels. A gesture detector built on WheelViewGestureListener and a Scroller
 * paced by WheelViewScrollHandler both receive this view and its package-visible state. doScroll
 * adds to the offset and moves currentItem by whole rows. adjustPosition animates the leftover
 * offset toward the nearest row on release, and startScrolling and finishScrolling bracket each
 * run for the scroll listeners.
 */
package com.evrovan.wenwen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择控件：上下拖动或甩动，停下后对齐到最近的一项
 */
public class WheelView extends View {

    /** 可见的项数 */
    private static final int VISIBLE_ITEMS = 5;
    /** 对齐时不足这个像素数的偏移直接忽略 */
    private static final int MIN_DELTA_FOR_SCROLLING = 1;
    /** 每项的上下留白(dp) */
    private static final int ITEM_PADDING = 10;

    WheelAdapter adapter;
    int currentItem = 0;
    boolean cyclic = false;

    boolean scrolling;
    /**
     * This is how many pixels the rows are drawn below their resting place; a positive value
     * brings earlier items into view.
     */
    int scrollingOffset;
    int lastScrollY;
    Scroller scroller;
    WheelViewScrollHandler scrollHandler = new WheelViewScrollHandler(this);

    private GestureDetector gestureDetector;
    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int itemHeight = 0;

    private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        gestureDetector = new GestureDetector(context, new WheelViewGestureListener(this));
        // With long press off, a finger held still and then dragged still produces scroll
        // callbacks.
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);
        float density = context.getResources().getDisplayMetrics().density;
        itemPaint.setTextSize(16 * density);
        itemPaint.setColor(0xFF999999);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(20 * density);
        valuePaint.setColor(0xFF333333);
        valuePaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Indexes out of range are dropped unless the wheel is cyclic, where they wrap: with 5 items,
     * -1 becomes 4 and 7 becomes 2. Listeners hear the old and new index only when the item really
     * changes.
     */
    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        int count = adapter.getItemCount();
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            while (index < 0) {
                index += count;
            }
            index %= count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    /**
     * 每项的高度：按字号加上下留白
     */
    int getItemHeight() {
        if (itemHeight != 0) {
            return itemHeight;
        }
        float density = getResources().getDisplayMetrics().density;
        // The height is cached after the first call. At density 2 it is 40-pixel text plus 2 * 10
        // * 2 = 80 pixels.
        itemHeight = (int) (valuePaint.getTextSize() + 2 * ITEM_PADDING * density);
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height is five rows unless the parent gives an exact height, for example 5 * 80 =
        // 400 pixels. The width always takes the spec's size.
        int height = getItemHeight() * VISIBLE_ITEMS;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        int h = getItemHeight();
        float centerY = getHeight() / 2f + scrollingOffset;
        float x = getWidth() / 2f;
        // This counts the rows on each side of the centre plus one, so a row partly scrolled in at
        // an edge is drawn. For example, 400 / 80 / 2 + 1 = 3, so i runs from -3 to 3.
        int half = getHeight() / h / 2 + 1;
        for (int i = -half; i <= half; i++) {
            String text = getTextItem(currentItem + i);
            if (text == null) {
                continue;
            }
            Paint p = i == 0 ? valuePaint : itemPaint;
            // Subtracting half of descent plus ascent (ascent is negative) puts the text's
            // vertical middle on the row centre.
            float y = centerY + i * h - (p.descent() + p.ascent()) / 2;
            canvas.drawText(text, x, y, p);
        }
    }

    private String getTextItem(int index) {
        int count = adapter.getItemCount();
        // Out of range yields null when the wheel is not cyclic, and onDraw skips such rows,
        // leaving blanks past the ends.
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return null;
            }
            while (index < 0) {
                index += count;
            }
            index %= count;
        }
        return adapter.getItem(index);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            return true;
        }
        // An up event the detector reports as unhandled starts the snap to the nearest row.
        // Returning true keeps the rest of the gesture coming here.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            justify();
        }
        return true;
    }

    /**
     * 按偏移量滚动，越过整项时改变当前项
     */
    void doScroll(int delta) {
        scrollingOffset += delta;
        int h = getItemHeight();
        // This counts whole rows passed, and Java division truncates toward zero: with 80-pixel
        // rows, 170 gives 2 and -170 gives -2.
        int count = scrollingOffset / h;
        int pos = currentItem - count;
        int itemCount = adapter.getItemCount();
        if (cyclic && itemCount > 0) {
            while (pos < 0) {
                pos += itemCount;
            }
            pos %= itemCount;
        } else if (scrolling) {
            if (pos < 0) {
                count = currentItem;
                pos = 0;
            } else if (pos >= itemCount) {
                count = currentItem - itemCount + 1;
                pos = itemCount - 1;
            }
        } else {
            pos = Math.max(pos, 0);
            pos = Math.min(pos, itemCount - 1);
        }
        int offset = scrollingOffset;
        if (pos != currentItem) {
            setCurrentItem(pos);
        } else {
            invalidate();
        }
        // This removes the rows already turned into item changes, for example 170 - 2 * 80 = 10.
        scrollingOffset = offset - count * h;
        if (scrollingOffset > getHeight()) {
            // A large offset is folded: with a 400-pixel view, 950 becomes 950 % 400 + 400 = 550.
            scrollingOffset = scrollingOffset % getHeight() + getHeight();
        }
    }

    void sendScrollMessage(int message) {
        stopScrollAnimation();
        scrollHandler.sendEmptyMessage(message);
    }

    void stopScrollAnimation() {
        scrollHandler.removeMessages(0);
        scrollHandler.removeMessages(1);
    }

    /**
     * 滚动停下后对齐到最近的项
     */
    void adjustPosition() {
        if (adapter == null) {
            return;
        }
        lastScrollY = 0;
        int offset = scrollingOffset;
        int h = getItemHeight();
        // For a negative offset, a neighbour exists only when currentItem is above 0; for a
        // positive offset, the check holds for every valid index.
        boolean needToIncrease = offset > 0 ? currentItem < adapter.getItemCount() : currentItem > 0;
        // Being more than half a row off moves the target to the neighbouring row by one row
        // height plus 1 pixel. With 80-pixel rows an offset of 50 becomes 50 - 81 = -31, while 30
        // stays 30.
        if ((cyclic || needToIncrease) && Math.abs((float) offset) > (float) h / 2) {
            if (offset < 0) {
                offset += h + MIN_DELTA_FOR_SCROLLING;
            } else {
                offset -= h + MIN_DELTA_FOR_SCROLLING;
            }
        }
        if (Math.abs(offset) > MIN_DELTA_FOR_SCROLLING) {
            // The scroller starts over the remaining distance for 400 ms. Within 1 pixel, the run
            // ends at once instead.
            scroller.startScroll(0, 0, 0, offset, 400);
            sendScrollMessage(1);
        } else {
            finishScrolling();
        }
    }

    private void justify() {
        adjustPosition();
    }

    void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    void finishScrolling() {
        if (scrolling) {
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
            scrolling = false;
        }
        // The offset always returns to 0 and the wheel redraws, even when no run was in progress.
        scrollingOffset = 0;
        invalidate();
    }
}
