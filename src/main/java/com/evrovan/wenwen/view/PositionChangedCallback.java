/*
 * Callback interface reporting a newly selected position as an int.
 */
package com.evrovan.wenwen.view;

public interface PositionChangedCallback {

	public void onPositionChanged(int position);
}
