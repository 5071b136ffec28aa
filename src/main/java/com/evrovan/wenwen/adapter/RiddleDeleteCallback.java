/*
 * Lets the screen holding a RiddleTitleAdapter remove the riddle at a given row index when that
 * row's delete button is tapped.
 */
package com.evrovan.wenwen.adapter;

public interface RiddleDeleteCallback {
	
	/**
	 * 回调外部，删除item
	 */
	public void onDelete(int position);

}
