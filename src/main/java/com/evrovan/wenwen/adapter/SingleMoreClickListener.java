/*
 * Click handler for the more view in PoetryAdapter2's single-verse layout; it opens
 * PoetryPopUpActivity with the verse given when the row was bound.
 */
package com.evrovan.wenwen.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evrovan.wenwen.activity.PoetryPopUpActivity;
import com.evrovan.wenwen.bean.Verse;

class SingleMoreClickListener implements View.OnClickListener {
	final PoetryAdapter2 adapter;
	private final Verse verse;

	SingleMoreClickListener(PoetryAdapter2 adapter, Verse verse) {
		this.adapter = adapter;
		this.verse = verse;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context,PoetryPopUpActivity.class);
		Bundle bundle = new Bundle();
		// The verse travels as a Serializable extra under the key "verse".
		bundle.putSerializable("verse", verse);
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
	}
}
