package com.evrovan.wenwen.view;

/**
 * Receives the size a view got when it was measured.
 */
public interface OnMeasureListener {
    public void onSizeChanged(int w, int h);
}
