/*
 * A Scroller whose scrolls all take one stored duration, 1500 ms unless setDuration changes it,
 * whatever duration the caller asks for.
 */
package com.evrovan.wenwen.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 自定义的Scroller,可控制滑动时间
 */
public class FixedDurationScroller extends Scroller {
    private int duration = 1500;

    public FixedDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    /**
     * startScroll reads the value when a scroll starts, so a change affects only scrolls started
     * afterwards.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * The caller's duration is dropped: a request for 250 ms still runs for the stored value, e.g.
     * 1500 ms.
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy,
                            int duration) {
        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    /**
     * The four-argument form also uses the stored value instead of Scroller's own default
     * duration.
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
