/*
 * Opens a shop's detail page in WebViewBaseActivity when the whole row is tapped, passing the shop
 * URL as the url extra.
 */
package com.evrovan.wenwen.view.item;

import android.content.Intent;
import android.view.View;

import com.evrovan.wenwen.activity.WebViewBaseActivity;
import com.evrovan.wenwen.bean.container.SearchDetailContainer;
import com.evrovan.wenwen.bean.container.SearchDetailContainer.Item;

class ShopDetailClickListener implements View.OnClickListener {

    final ShopListAdapter adapter;
    private final SearchDetailContainer.Item shop;

    ShopDetailClickListener(ShopListAdapter adapter2, SearchDetailContainer.Item item) {
        this.adapter = adapter2;
        this.shop = item;
    }

    @Override
    public void onClick(View v) {
        // ShopListAdapter makes one of these per bound row, so each tap uses that row's shop.
        Intent intent = new Intent(this.adapter.context, WebViewBaseActivity.class);
        intent.putExtra("url", this.shop.getShop_url());
        this.adapter.context.startActivity(intent);
    }
}
