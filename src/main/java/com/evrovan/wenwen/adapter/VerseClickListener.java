/*
 * Opens PoetryPopUpActivity from the PoetryAdapter's context. The Verse bound when the listener
 * was created is put into a Bundle as a Serializable under "verse", so the popup shows that verse.
 */
package com.evrovan.wenwen.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evrovan.wenwen.activity.PoetryPopUpActivity;
import com.evrovan.wenwen.bean.Verse;

class VerseClickListener implements View.OnClickListener {
    final PoetryAdapter outer;

    private final Verse verse;

    VerseClickListener(com.evrovan.wenwen.adapter.PoetryAdapter the_outer, Verse verse) {
        this.outer = the_outer;
        this.verse = verse;
    }

    @Override
    public void onClick(View v) {
		Intent intent = new Intent(outer.context, PoetryPopUpActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("verse", verse);
		intent.putExtras(b);
		outer.context.startActivity(intent);
    }
}
