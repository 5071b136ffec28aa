/*
 * Opens PoetryPopUpActivity for one verse, passing the Verse as a serializable extra from the
 * adapter's context.
 */
package com.evrovan.wenwen.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evrovan.wenwen.activity.PoetryPopUpActivity;
import com.evrovan.wenwen.bean.Verse;

class VerseDetailClickListener implements View.OnClickListener {
  final PoetryAdapter adapter;
  private final Verse verse;

  VerseDetailClickListener(PoetryAdapter adapter, Verse verse) {
    this.adapter = adapter;
    this.verse = verse;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(adapter.context, PoetryPopUpActivity.class);
    Bundle bundle = new Bundle();
    // The verse is stored under the key "verse", so Verse must be Serializable.
    bundle.putSerializable("verse", verse);
    intent.putExtras(bundle);
    adapter.context.startActivity(intent);
  }
}
