/*
 * Callback interface receiving a text string.
 */
package com.evrovan.wenwen.view;

public interface TextCallback {
	public void onText(String text);
}
