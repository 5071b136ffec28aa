package com.evrovan.wenwen.view.item;

import android.os.Looper;

import java.util.TimerTask;

class VrLoadTimeoutTask extends TimerTask {
	final VrWebItem owner;
	
	VrLoadTimeoutTask(final VrWebItem owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// The Timer's thread hands the task on to the UI thread, the only one that may use the
		// WebView.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			owner.webView.post(this);
			return;
		}
		// 候听防止页面加载超时
		if (!owner.pageLoaded) {
			try {
				owner.webView.resumeTimers();
				owner.invokeWebViewMethod("onResume");
			} catch (Exception ex) {
			}
			try {
				if (owner.sPageUrl != null) {
					owner.webView.loadUrl(owner.sPageUrl);
				}
				owner.pageLoaded = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
