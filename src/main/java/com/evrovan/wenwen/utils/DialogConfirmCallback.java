package com.evrovan.wenwen.utils;

/**
 * What the single confirm button of a dialog does.
 */
public interface DialogConfirmCallback {
	void onConfirm();
}
