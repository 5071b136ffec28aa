package com.evrovan.wenwen.utils;

/**
 * Told which entry of a list dialog was picked.
 */
public interface IndexCallback {
	void onItemSelected(int position);
}
