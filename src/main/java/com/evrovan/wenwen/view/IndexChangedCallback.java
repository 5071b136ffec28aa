/*
 * Callback interface reporting a newly selected index as an int.
 */
package com.evrovan.wenwen.view;

public interface IndexChangedCallback {

	public void onIndexChanged(int selectedIndex);

}
