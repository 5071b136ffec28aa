/*
 * Handles the reply to the report sent when a firm's number is dialled; both overrides pass
 * straight to ToastResponseHandler, so its behaviour is unchanged.
 */
package com.evrovan.wenwen.view.item;

import android.content.Context;

import com.evrovan.wenwen.bean.container.Container;
import com.evrovan.wenwen.net.ToastResponseHandler;

import org.apache.http.Header;

class FirmTelCallback extends ToastResponseHandler<Container> {
    /**
     * Holds the click that sent the report; neither override reads it.
     */
    final FirmTelClickListener clickListener;

    FirmTelCallback(FirmTelClickListener clickListener2, Context context) {
        super(context);
        this.clickListener = clickListener2;
    }

    @Override
    public boolean accept(int arg0, Header[] arg1, String arg2, Container arg3) {
        return super.accept(arg0, arg1, arg2, arg3);
    }

    @Override
    public void onFailure(int arg0, Header[] arg1, Throwable arg2, String arg3, Container arg4) {
        super.onFailure(arg0, arg1, arg2, arg3, arg4);
    }
}
