/*
 * Opens the dialler for a firm's number when its row is tapped, then reports that tap to the
 * server.
 */
package com.evrovan.wenwen.view.item;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.evrovan.wenwen.bean.container.SearchDetailContainer;
import com.evrovan.wenwen.bean.container.SearchDetailContainer.Firmtel.Firm;
import com.evrovan.wenwen.net.ApiClient;

class FirmTelClickListener implements View.OnClickListener {
    final FirmTelAdapter adapter;
    private final SearchDetailContainer.Firmtel.Firm firm;

    FirmTelClickListener(FirmTelAdapter adapter2, SearchDetailContainer.Firmtel.Firm firm2) {
        this.adapter = adapter2;
        this.firm = firm2;
    }

    @Override
    public void onClick(View v) {
        Log.e("phone", "tel num is " + this.firm.getTel());
        // ACTION_DIAL opens the dialler with the number filled in rather than placing the call.
        this.adapter.activity.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + this.firm.getTel())));
        // The report carries the controller's source, the fixed kinds "firm" and "tel", and the
        // number. It is sent after the dial screen is started, and its reply goes to
        // FirmTelCallback.
        ApiClient.getInstance(this.adapter.activity).reportSay(this.adapter.activity, this.adapter.controller.source, "firm", null, "tel", this.firm.getTel(), new FirmTelCallback(this, this.adapter.activity));
    }
}
