/*
 * HorizontalScrollView whose content carries a 120dp menu on its left. After the first layout it
 * posts a ScrollToStartRunnable. On every finger up or cancel, it compares the scroll offset with
 * half the menu width, posts one of two scroll runnables, and consumes the event.
 */
package com.evrovan.wenwen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 仿QQ的侧滑：左侧120dp的菜单平时藏起，向右拖过一半时展开，否则复位
 */
public class HorizontalScrollView_QQ extends HorizontalScrollView {

    /** 菜单宽度(dp) */
    private static final float MENU_WIDTH_DP = 120.0f;

    private boolean firstLayout = true;

    public HorizontalScrollView_QQ(Context context) {
        super(context);
    }

    public HorizontalScrollView_QQ(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalScrollView_QQ(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private int menuWidth() {
        // Converts dp to px, rounded to the nearest pixel; at density 3 this gives 360px, so the
        // threshold in onTouchEvent is 180px.
        return (int) (MENU_WIDTH_DP * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (firstLayout) {
            firstLayout = false;
            // Posted rather than run directly, so it runs after the current layout pass has
            // finished; firstLayout limits this to the first layout.
            post(new ScrollToStartRunnable(this));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            if (getScrollX() < menuWidth() / 2) {
                // 展开菜单
                post(new ScrollByOffsetRunnable(this, 0));
            } else {
                post(new ScrollToStartRunnable(this));
            }
            // Returning true without calling super skips HorizontalScrollView's own release
            // handling, such as flinging.
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
