/*
 * Handles a click on the whole row when only one idiom is listed. It opens the same encyclopedia
 * URL in WebViewBaseActivity with useDefaultUA set, and sends no lemma report.
 */
package com.evrovan.wenwen.adapter;

import android.content.Intent;
import android.view.View;

import com.evrovan.wenwen.activity.WebViewBaseActivity;
import com.evrovan.wenwen.bean.container.SearchDetailContainer;
import com.evrovan.wenwen.bean.container.SearchDetailContainer.Idioms.Idiom;

class SingleIdiomClickListener implements View.OnClickListener {
    final IdiomAdapter owner;
    private final Idiom idiom;

    SingleIdiomClickListener(IdiomAdapter adapter, Idiom idiom) {
        owner = adapter;

        this.idiom = idiom;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context,
                WebViewBaseActivity.class);
        // The lid is appended directly to the encyclopedia URL as the lid query value.
        intent.putExtra("url", "http://baike.example/lemmaInfo.jsp?lid="
                + idiom.getLid());
        intent.putExtra("useDefaultUA", true);
        owner.context.startActivity(intent);
    }
}
