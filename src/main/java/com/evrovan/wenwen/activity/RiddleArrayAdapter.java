/*
 * Shows each Riddle of a shared list as a row with its face and hint. Row views are reused through
 * a RiddleArrayViewHolder stored as the view's tag, and a row is inflated from child_riddle_array
 * only when no recycled view is given.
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

public class RiddleArrayAdapter extends BaseAdapter {
	final RiddleItemChildAns child;

	private Context context;
	private ArrayList<Riddle> riddles;

	/**
	 * rlv becomes the backing list directly, so later changes to it appear once the adapter is
	 * notified.
	 */
	public RiddleArrayAdapter(RiddleItemChildAns child, Context context, ArrayList rlv) {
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
		RiddleArrayViewHolder holder;

		if (convertView == null) {

			convertView = View.inflate(context, R.layout.child_riddle_array,
					null);
			holder = new RiddleArrayViewHolder(child);
			// Each newly inflated row overwrites child.hintLayout, so it ends up pointing at the
			// hint layout of the row inflated last.
			child.hintLayout = (LinearLayout) convertView
					.findViewById(R.id.item_riddle_hint);
			holder.face = (TextView) convertView
					.findViewById(R.id.item_riddle_face2);
			holder.hint = (TextView) convertView
					.findViewById(R.id.item_riddle_answer_tv2);
			holder.divider = convertView
					.findViewById(R.id.item_riddle_divider2);
			
			convertView.setTag(holder);
		} else {
			holder = (RiddleArrayViewHolder) convertView.getTag();
		}
		// Appending "" turns a null face or hint into the text "null". A null or empty face is
		// then hidden below.
		holder.face.setText(cur.getFace() + "");
		holder.hint.setText(cur.getHint() + "");
		// Visibility is reset first because a recycled view may still carry GONE from an earlier
		// last row. With 3 riddles, only position 2 hides its divider.
		holder.divider.setVisibility(View.VISIBLE);

		if (position == riddles.size() - 1) {
			holder.divider.setVisibility(View.GONE);
		}
		// The face is hidden when its text is null or empty, and shown otherwise.
		holder.face.setVisibility(TextUtils.isEmpty(cur.getFace()) ? View.GONE : View.VISIBLE);
		// Whether this row's hint layout shows depends on the answer, not on the hint text set
		// above.
		convertView.findViewById(R.id.item_riddle_hint).setVisibility(
				TextUtils.isEmpty(cur.getAnswer()) ? View.GONE : View.VISIBLE);
		return convertView;
	}
}
