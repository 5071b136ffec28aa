/*
 * Starts PoetryPopUpActivity with the clicked verse stored as the serializable extra "verse". Its
 * body matches VerseDetailClickListener, and PoetryAdapter attaches it to the whole single-verse
 * item.
 */
package com.evrovan.wenwen.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evrovan.wenwen.activity.PoetryPopUpActivity;
import com.evrovan.wenwen.bean.Verse;

class VerseItemClickListener implements View.OnClickListener {
  final PoetryAdapter adapter;
  private final Verse verse;

  VerseItemClickListener(PoetryAdapter adapter, Verse verse) {
    this.adapter = adapter;
    this.verse = verse;
  }

  @Override
  public void onClick(View view) {
    Intent intent = new Intent(adapter.context, PoetryPopUpActivity.class);
    Bundle bundle = new Bundle();
    bundle.putSerializable("verse", verse);
    intent.putExtras(bundle);
    adapter.context.startActivity(intent);
  }
}
