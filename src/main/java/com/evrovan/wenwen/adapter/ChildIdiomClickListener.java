/*
 * Handles a click on a whole child row when several idioms are listed. It reports the lemma
 * through IdiomAdapter.loadLemma, then opens the idiom's encyclopedia page in WebViewBaseActivity.
 */
package com.evrovan.wenwen.adapter;

import android.content.Intent;
import android.view.View;

import com.evrovan.wenwen.activity.WebViewBaseActivity;
import com.evrovan.wenwen.bean.container.SearchDetailContainer;
import com.evrovan.wenwen.bean.container.SearchDetailContainer.Idioms.Idiom;

class ChildIdiomClickListener implements View.OnClickListener {
    final IdiomAdapter owner;
    private final Idiom idiom;

    ChildIdiomClickListener(IdiomAdapter adapter, Idiom idiom) {
        owner = adapter;

        this.idiom = idiom;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context,
                WebViewBaseActivity.class);
        intent.putExtra("url", "http://baike.example/lemmaInfo.jsp?lid="
                + idiom.getLid());
        intent.putExtra("useDefaultUA", true);
        // The report request is sent before the activity starts; its result is handled by
        // IdiomRequestCallback.
        owner.loadLemma(idiom.getLid());
        owner.context.startActivity(intent);
    }
}
