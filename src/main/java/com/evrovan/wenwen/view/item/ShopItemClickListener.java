/*
 * Handles taps on a shop row's call area and its three link targets, with one instance shared by
 * every row of ShopListAdapter. Each target carries its data in its own view tag, set by the
 * adapter at bind time: a phone number for the call area and a URL for the others.
 */
package com.evrovan.wenwen.view.item;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.activity.WebViewBaseActivity;
import com.evrovan.wenwen.net.ApiClient;

class ShopItemClickListener implements View.OnClickListener {
    final ShopListAdapter adapter;

    ShopItemClickListener(ShopListAdapter adapter2) {
        this.adapter = adapter2;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_tel:
                // A null tag means there is no number, so nothing happens. Any exception from
                // starting the call is printed and swallowed.
                if (tag != null) {
                    try {
                        intent.setAction("android.intent.action.CALL");
                        intent.setData(Uri.parse("tel:" + tag));
                        this.adapter.context.startActivity(intent);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            case R.id.tv_left:
            case R.id.tv_goto:
            case R.id.ll_location:
                if (tag != null) {
                    intent.setClass(this.adapter.context, WebViewBaseActivity.class);
                    // The tag is cast to String, so these targets must hold a String URL.
                    intent.putExtra("url", (String) tag);
                    // The report uses the card's static keyword and the fixed kinds "vr" and
                    // "shop_url". It is sent before the page opens, and ShopUrlCallback takes its
                    // reply.
                    ApiClient.getInstance(this.adapter.context).reportSay(this.adapter.context, DianpingCardView.keyword, "vr", null, "shop_url", (String) tag, new ShopUrlCallback(this, this.adapter.context));
                    this.adapter.context.startActivity(intent);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
