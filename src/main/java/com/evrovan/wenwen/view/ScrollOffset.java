/*
 * Pairs a scroll distance with a direction value in two package-visible fields set by the
 * constructor.
 */
package com.evrovan.wenwen.view;

/**
 * 一次滚动的距离与方向
 */
public class ScrollOffset {
    int offset;
    int direction;

    public ScrollOffset(int offset, int direction) {
        this.offset = offset;
        this.direction = direction;
    }
}
