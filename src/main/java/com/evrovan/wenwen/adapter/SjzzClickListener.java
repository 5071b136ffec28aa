/*
 * Opens WebViewBaseActivity from the adapter's context with the item's URL, a fixed screen title,
 * and the item's own title under "sjzz". The item is fixed when getView creates the listener.
 */
package com.evrovan.wenwen.adapter;

import android.content.Intent;
import android.view.View;

import com.evrovan.wenwen.activity.WebViewBaseActivity;
import com.evrovan.wenwen.bean.Sjzz;

class SjzzClickListener implements View.OnClickListener {
    final SjzzAdapter outer;

    private final Sjzz item;

    SjzzClickListener(SjzzAdapter the_outer, Sjzz item) {
        this.outer = the_outer;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        String url = item.getUrl();
        Intent intent = new Intent(outer.context, WebViewBaseActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "世界之最");
        intent.putExtra("sjzz", item.getTitle());
        outer.context.startActivity(intent);
    }
}
