/*
 * Callback interface receiving the selected string value.
 */
package com.evrovan.wenwen.view;

public interface SelectionCallback {

	public void onSelected(String value);
}
