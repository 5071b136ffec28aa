/*
 * Toggles an answer's text between a 50-line and a 1000-line limit when its icon is tapped. The
 * choice is saved in preferences under "open" plus the row position, and the adapter's shared
 * expanded and collapsed flags are updated.
 */
package com.evrovan.wenwen.utils;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.wenwen.R;

class ExpandClickListener implements View.OnClickListener {

	final QuestionDetailHelper adapter;
	private final int position;
	private final TextView textView;
	private final ImageView imageView;

	ExpandClickListener(QuestionDetailHelper questionDetailHelper,
			int position, TextView textView, ImageView imageView) {
		this.adapter = questionDetailHelper;
		this.position = position;
		this.textView = textView;
		this.imageView = imageView;
	}

	@Override
	public void onClick(View e) {
		System.out.println("ONcLICK");
		// Either way the line limit is set by a runnable posted 10 ms later on this thread's
		// handler, after setSingleLine(false) has run.
		if (adapter.expanded[position]) {
			Log.e("QuestionDetailHelper", "50");
			textView.setSingleLine(false);

			new Handler().postDelayed(new CollapseRunnable(
					this, textView), 10);
			imageView.setImageResource(R.drawable.open);
			PrefsHelper.putString2("open" + position, "close");
			adapter.expanded[position] = false;
			// Only the collapse path clears collapsed; expanding leaves it unchanged.
			adapter.collapsed[position] = false;
		} else {
			Log.e("QuestionDetailHelper", "1000");
			imageView.setImageResource(R.drawable.close);
			textView.setSingleLine(false);
			new Handler().postDelayed(new ExpandRunnable(
					this, textView), 10);
			PrefsHelper.putString2("open" + position, "open");
			adapter.expanded[position] = true;
		}

	}

}
