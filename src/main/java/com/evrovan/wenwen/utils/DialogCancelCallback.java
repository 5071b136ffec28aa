package com.evrovan.wenwen.utils;

/**
 * What a dialog's cancel button does.
 */
public interface DialogCancelCallback {
	void onCancel();
}
