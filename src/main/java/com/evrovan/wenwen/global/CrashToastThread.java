/*
 * Shows a long error toast from its own thread. It prepares a Looper first because Toast needs one
 * on the calling thread, then loops so the toast can be displayed; the loop keeps this thread
 * running.
 */
package com.evrovan.wenwen.global;

import android.os.Looper;
import android.widget.Toast;

class CrashToastThread extends Thread {
	private final String message;
	final CrashHandler owner;

	CrashToastThread(CrashHandler owner, String string) {
		this.owner = owner;
		message = string;
	}

	@Override
	public void run() {
		Looper.prepare();
		if (message != null && message.length() > 0
				&& !message.toLowerCase().equals("null")) {
			Toast.makeText(owner.context, "程序出错啦", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(owner.context, "程序出错啦", Toast.LENGTH_LONG).show();
		}
		Looper.loop();
	}
}
