/*
 * Maps a degree value to a list scroll position by adding a scaled offset to a stored base
 * position.
 */
package com.evrovan.wenwen.view;

/**
 * 计算ListView的滑动位置
 *
 */
public class ListScrollCalculator {

    final ListViewPro listView;
    private int minPosition;
    private int basePosition;
    private int maxPosition;
    private int extra;

    public ListScrollCalculator(ListViewPro listView, int minPosition, int basePosition,
                                int maxPosition, int extra) {
        this.listView = listView;
        this.minPosition = minPosition;
        this.basePosition = basePosition;
        this.maxPosition = maxPosition;
        this.extra = extra;
    }

    /**
     * Adds degree / 2.5 to the base and truncates toward zero: base 100 with degree 10 gives 104,
     * and degree -3 gives 98 (from 98.8).
     */
    public int computeScrollPosition(float degree) {
        return (int) (this.basePosition + degree / 2.5f);
    }

}
