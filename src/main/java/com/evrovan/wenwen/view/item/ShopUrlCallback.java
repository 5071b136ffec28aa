/*
 * Handles the reply to the shop link report that ShopItemClickListener sends.
 */
package com.evrovan.wenwen.view.item;

import android.content.Context;

import com.evrovan.wenwen.bean.container.Container;
import com.evrovan.wenwen.net.ToastResponseHandler;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpUriRequest;

class ShopUrlCallback extends ToastResponseHandler<Container> {
    final ShopItemClickListener clickListener;

    ShopUrlCallback(ShopItemClickListener clickListener2, Context context) {
        super(context);
        this.clickListener = clickListener2;
    }

    @Override
    public boolean accept(int arg0, Header[] arg1, String arg2, Container arg3) {
        // Returns true for any status, headers and body.
        return true;
    }

    @Override
    public void onRequestFailure(HttpUriRequest request, int resultCode, Header[] headers, byte[] body, Throwable error) {
        // Prints the failure's stack trace and does not call the ToastResponseHandler version.
        error.printStackTrace();
    }
}
