/*
 * Callback interface reporting an image rectangle as left, top, width and height.
 */
package com.evrovan.wenwen.view;

public interface RectChangedCallback {

	public void onRectChanged(int imgLeft, int imgTop, int imgWidth, int imgHeight);
}
