/*
 * Handler on which any message, whatever its what value, hides the search activity's keyboard.
 */
package com.evrovan.wenwen.activity;

import android.os.Handler;
import android.os.Message;

class RiddleSearchHandler extends Handler {
	
	final RiddleSearchActivity activity; 

	RiddleSearchHandler(RiddleSearchActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		activity.hideKeyboard();
	}
	
}
