/*
 * Opens PoetryPopUpActivity from the PoetryAdapter's context, passing the Verse captured at
 * construction as a Serializable under "verse" in a Bundle, the same extras VerseClickListener
 * sends.
 */
package com.evrovan.wenwen.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evrovan.wenwen.activity.PoetryPopUpActivity;
import com.evrovan.wenwen.bean.Verse;

class VerseDetailClickListener2 implements View.OnClickListener {
    final PoetryAdapter outer;

    private final Verse verse;

    VerseDetailClickListener2(PoetryAdapter outer, Verse verse) {
        this.outer = outer;
        this.verse = verse;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(outer.context, PoetryPopUpActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("verse", verse);
        intent.putExtras(b);
        outer.context.startActivity(intent);
    }
}
