/*
 * Callback interface invoked when the share dialog is dismissed.
 */
package com.evrovan.wenwen.view;

public interface ShareDismissCallback {

	public void onDismiss();
}
