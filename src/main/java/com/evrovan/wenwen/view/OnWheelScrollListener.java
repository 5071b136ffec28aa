package com.evrovan.wenwen.view;

/**
 * Wheel scrolling listener interface.
 * <p>Wheel scrolling events listener interface. It contains method firing when wheel
 * scrolling is started and when stopped. 
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     * @param wheel
     *            the wheel view.
     */
    public void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when scrolling ended.
     * @param wheel
     *            the wheel view.
     */
    public void onScrollingFinished(WheelView wheel);
}
