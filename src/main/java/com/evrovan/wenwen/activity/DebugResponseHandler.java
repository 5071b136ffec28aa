/*
 * Handles the reply to a comment post from SubmitClickListener. It prints the result message to
 * standard output, closes the comment dialog, then returns whatever the base handler decides.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;

import com.evrovan.wenwen.bean.container.Container;
import com.evrovan.wenwen.net.ToastResponseHandler;

import org.apache.http.Header;

class DebugResponseHandler extends ToastResponseHandler<Container> {
    final SubmitClickListener listener;

    DebugResponseHandler(SubmitClickListener listener, Context context) {
        super(context);
        this.listener = listener;
    }

    @Override
    public boolean onResult(int statusCode, Header[] headers, String data, Container container) {
        System.out.println(container.getResult().getMessage());
        // The dialog is dismissed on every result, whether or not the base handler accepts it.
        listener.owner.dismiss();
        return super.onResult(statusCode, headers, data, container);
    }
}
