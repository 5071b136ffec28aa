/*
 * Shows each Riddle of a shared list as a row with its face and answer. Row views are reused
 * through a RiddleItemViewHolder kept as the view's tag, and a row is inflated from
 * child_riddle_similar only when no recycled view is supplied.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.Riddle;

import java.util.ArrayList;

public class RiddleSimilarAdapter extends BaseAdapter {
	final RiddleItemChild child;

	private Context context;
	private ArrayList<Riddle> riddles;

	/**
	 * rlv becomes the backing list directly, so later changes to it appear once the adapter is
	 * notified.
	 */
	public RiddleSimilarAdapter(RiddleItemChild child, Context context, ArrayList rlv) {
		super();
		this.child = child;
		this.context = context;
		riddles = rlv;
	}

	public int getCount() {
		return riddles.size();
	}

	public Object getItem(int position) {
		return riddles.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		Riddle cur = riddles.get(position);
		RiddleItemViewHolder holder;

		if (convertView == null) {

			convertView = View.inflate(context, R.layout.child_riddle_similar,
					null);
			holder = new RiddleItemViewHolder(child);
			// Each newly inflated row overwrites child.hintLayout, so it ends up pointing at the
			// hint layout of the row inflated last.
			child.hintLayout = (LinearLayout) convertView
					.findViewById(R.id.item_riddle_hint);
			holder.face = (TextView) convertView
					.findViewById(R.id.item_riddle_face3);
			holder.answer = (TextView) convertView
					.findViewById(R.id.item_riddle_answer_tv3);
			holder.divider = convertView
					.findViewById(R.id.item_riddle_divider3);
			convertView.setTag(holder);
		} else {
			holder = (RiddleItemViewHolder) convertView.getTag();
		}
		// Appending "" turns a null face or answer into the text "null". A null or empty face is
		// hidden below, and a null or empty answer hides the row's hint view.
		holder.face.setText(cur.getFace() + "");
		holder.answer.setText(cur.getAnswer() + "");
		// Visibility is set to VISIBLE before the last-row check because recycled views may still
		// be GONE. With 4 riddles, only position 3 loses its divider.
		holder.divider.setVisibility(View.VISIBLE);

		if (position == riddles.size() - 1) {
			holder.divider.setVisibility(View.GONE);
		}
		// The face is hidden when its text is null or empty, and shown otherwise.
		holder.face.setVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(cur.getFace()))
			holder.face.setVisibility(View.GONE);
		// This acts on this row's own hint view.
		View hint = convertView.findViewById(R.id.item_riddle_hint);
		// Like the divider, the hint starts visible on every bind so that a recycled row hidden
		// earlier is shown again when its riddle has an answer.
		hint.setVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(cur.getAnswer())) {
			hint.setVisibility(View.GONE);
		}
		return convertView;
	}
}
