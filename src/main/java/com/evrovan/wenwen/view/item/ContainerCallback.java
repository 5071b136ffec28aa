/*
 * Response handler for the report BaikeCardView sends through ApiClient when a link is opened.
 * Both overrides pass straight through to ToastResponseHandler, so the outcome shown to the user
 * depends entirely on that superclass and the context given here.
 */
package com.evrovan.wenwen.view.item;

import android.content.Context;

import com.evrovan.wenwen.bean.container.Container;
import com.evrovan.wenwen.net.ToastResponseHandler;

import org.apache.http.Header;

class ContainerCallback extends ToastResponseHandler<Container> {
	final BaikeCardView owner;

	ContainerCallback(BaikeCardView baikeCardView, Context paramContext) {
		super(paramContext);
		owner = baikeCardView;
	}

	@Override
	public boolean onSuccess(int paramInt, Header[] paramArrayOfHeader,
			String paramString, Container paramContainer) {
		return super.onSuccess(paramInt, paramArrayOfHeader, paramString,
				paramContainer);
	}

	@Override
	public void onFailure(int paramInt, Header[] paramArrayOfHeader,
			Throwable paramThrowable, String paramString, Container paramContainer) {
		super.onFailure(paramInt, paramArrayOfHeader, paramThrowable,
				paramString, paramContainer);
	}
}
