package com.evrovan.wenwen.view.item;

import java.util.TimerTask;

class VrLoadTimeoutTask extends TimerTask {
	final VrWebItem owner;
	
	VrLoadTimeoutTask(final VrWebItem owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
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
