/*
 * Handles the reply to the favorite request that ShareDialog sends. A success whose result status
 * is 0 shows a toast and reloads the favorites list. Any other outcome sets the per-id collect
 * flag back to true, so the item can be collected again. The three outcomes are a nonzero status,
 * a failed result check and onFailure.
 */
package com.evrovan.wenwen.view;

import android.content.Context;

import com.evrovan.wenwen.bean.container.Container;
import com.evrovan.wenwen.net.ToastResponseHandler;
import com.evrovan.wenwen.utils.PrefsHelper;
import com.evrovan.wenwen.utils.ToastUtils;

import org.apache.http.Header;

class CollectionResponseHandler extends ToastResponseHandler<Container> {

	final ShareDialog dialog;
	CollectionResponseHandler(ShareDialog dialog, Context context) {
		super(context);
		this.dialog = dialog;
	}


	@Override
	public boolean onResult(int result, Header[] headers, String content, Container bean) {
		// The base handler's return value decides whether the response counts as successful at
		// all. Only then is the bean's status checked.
		boolean success = super.onResult(result, headers, content, bean);
		System.out.println(bean.toString());
		if (success) {
			if (bean.getResult().getStatus()==0) {
				ToastUtils.showToast(dialog.activity, "收藏成功");
				dialog.loadCollectionList();
			} else {
				PrefsHelper.putBoolean2(dialog.collectionId, true);
				ToastUtils.showToast(dialog.activity,"收藏失败，请再尝试");;
			}
		} else {
			PrefsHelper.putBoolean2(dialog.collectionId, true);
			ToastUtils.showToast(dialog.activity,"收藏失败，请再尝试");
		}
		// Returns true whatever the outcome; the collect flag has already been reset on every
		// failing path above.
		return true;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error, String content, Container bean) {
		super.onFailure(statusCode, headers, error, content, bean);
		// A transport or HTTP failure also restores the flag to true, so the next tap retries.
		PrefsHelper.putBoolean2(dialog.collectionId, true);
	}
}
