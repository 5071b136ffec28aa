/*
 * Stand-in for the QQ Connect SDK's IUiListener (com.tencent.tauth): how a QQ share ends.
 * The QQ Connect SDK and the QQ client can't be had here; see QQClientStandIn.
 */
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
