/*
 * Callback interface with a single no-argument action hook, nothing more.
 */
package com.evrovan.wenwen.view;

public interface ActionCallback {

	public void onAction();
}
