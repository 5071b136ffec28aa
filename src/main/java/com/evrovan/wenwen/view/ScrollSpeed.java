/*
 * Pairs a ScrollOffset, built from an offset and a direction, with a speed; a speed of zero is
 * replaced by 2.
 */
package com.evrovan.wenwen.view;

public class ScrollSpeed {
    ScrollOffset offset;
    int speed;

    public ScrollSpeed(int offset, int direction, int speed) {
        this.offset = new ScrollOffset(offset, direction);
        System.out.println("Speed:" + speed);
        this.speed = speed;
        if (this.speed == 0) {
            this.speed = 2;
        }
    }
}
