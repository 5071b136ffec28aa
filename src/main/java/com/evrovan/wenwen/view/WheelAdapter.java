package com.evrovan.wenwen.view;

/**
 * Adapter interface for wheel
 */
public interface WheelAdapter {

    /**
     * Gets items count
     * @return the count of wheel items
     */
    public int getItemCount();

    /**
     * Gets a wheel item by its index.
     * @param index the item index
     * @return the wheel item text
     */
    public String getItem(int index);

    /**
     * Gets maximum item length.
     * @return the maximum item length
     */
    public int getMaximumLength();

}
