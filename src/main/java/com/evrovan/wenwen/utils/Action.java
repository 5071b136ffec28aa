package com.evrovan.wenwen.utils;

/**
 * What a dialog's OK button does.
 */
public interface Action {
	void onConfirm();
}
