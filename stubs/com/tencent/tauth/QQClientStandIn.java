/*
 * Stand-in for the QQ client app that the QQ Connect SDK (com.tencent.tauth, com.tencent.connect)
 * shares through. It is not part of the SDK's API: runs and tests use its static setters to say
 * whether QQ is installed and how a share ends. It records every share (target, app id and the
 * app's parameters) and answers the app's IUiListener on the main thread, as the SDK does: not
 * installed, with an error; else with the result given (none given: no answer).
 */
package com.tencent.tauth;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class QQClientStandIn {

	public static final String TARGET_QQ = "qq";
	public static final String TARGET_QZONE = "qzone";

	/** Share outcomes for setShareResult. */
	public static final int RESULT_COMPLETE = 0;
	public static final int RESULT_CANCEL = 1;
	public static final int RESULT_ERROR = 2;

	/** One recorded share. */
	public static final class Share {
		public final String target;
		public final String appId;
		public final Bundle params;

		Share(String target, String appId, Bundle params) {
			this.target = target;
			this.appId = appId;
			this.params = params;
		}
	}

	private static boolean installed;
	private static Integer shareResult;
	private static final List<Share> shares = new ArrayList<Share>();

	private QQClientStandIn() {
	}

	/** Whether QQ is installed (false at first: a share then ends in onError). */
	public static synchronized void setInstalled(boolean value) {
		installed = value;
	}

	/** How the next shares end when QQ is installed (none at first: a share gets no answer). */
	public static synchronized void setShareResult(int result) {
		shareResult = result;
	}

	/** Every share the app started, oldest first. */
	public static synchronized List<Share> getShares() {
		return new ArrayList<Share>(shares);
	}

	/** Back to the first state: not installed, no share result, no records. */
	public static synchronized void reset() {
		installed = false;
		shareResult = null;
		shares.clear();
	}

	/** Records the share and posts its outcome to the listener. */
	public static void share(String target, String appId, Bundle params, final IUiListener listener) {
		final boolean isInstalled;
		final Integer result;
		synchronized (QQClientStandIn.class) {
			shares.add(new Share(target, appId, params == null ? new Bundle() : new Bundle(params)));
			isInstalled = installed;
			result = shareResult;
		}
		if (listener == null || (isInstalled && result == null)) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!isInstalled) {
					listener.onError(new UiError(-6, "QQ is not installed", null));
				} else if (result == RESULT_CANCEL) {
					listener.onCancel();
				} else if (result == RESULT_ERROR) {
					listener.onError(new UiError(-1, "share failed", null));
				} else {
					JSONObject response = new JSONObject();
					try {
						response.put("ret", 0);
					} catch (JSONException e) {
						// a constant key and an int value can't fail
					}
					listener.onComplete(response);
				}
			}
		});
	}
}
