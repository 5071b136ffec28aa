package com.evrovan.wenwen.utils;

import android.app.AlertDialog;
import android.widget.Button;
import android.widget.TextView;

/**
 * A dialog made by DialogUtils and its views, for callers that change or close it later.
 */
public class DialogHolder {
	public AlertDialog dialog;
	public Button cancelButton;
	public Button okButton;
	public TextView titleView;
}
