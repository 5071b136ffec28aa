/*
 * Callback interface invoked when a message dialog is dismissed.
 */
package com.evrovan.wenwen.view;

public interface MessageDialogCallback {

	public void onDismiss();
}
