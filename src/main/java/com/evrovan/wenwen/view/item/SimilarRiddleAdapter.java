/*
 * Turns a list of riddles into rows showing face and answer, reusing a passed convertView through
 * its tagged SimilarRiddleViewHolder. Each row hides an empty face or answer and hides the divider
 * under the last row.
 */
package com.evrovan.wenwen.view.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.Riddle;

import java.util.ArrayList;

/**
 * 相似歇后语适配器
 */
public class SimilarRiddleAdapter extends BaseAdapter {
	/**
	 * 上下文
	 */
	private Context context;

	/**
	 * 相似歇后语列表
	 */
	private ArrayList<Riddle> riddles;
	final RiddleView owner;
	

	public SimilarRiddleAdapter(RiddleView owner,Context context,
			ArrayList riddles) {
		this.owner = owner;
		this.context = context;
		this.riddles = riddles;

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
		SimilarRiddleViewHolder holder;
		Riddle riddle = riddles.get(position);
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.child_riddle_similar,
					null);
			holder = new SimilarRiddleViewHolder(owner);
			holder.faceView = (TextView) convertView
					.findViewById(R.id.item_riddle_face3);
			holder.answerView = (TextView) convertView
					.findViewById(R.id.item_riddle_answer_tv3);
			holder.dividerView = convertView
					.findViewById(R.id.item_riddle_divider3);
			convertView.setTag(holder);

		} else {
			holder = (SimilarRiddleViewHolder) convertView.getTag();
		}
		// Appending "" turns a null face or answer into the text "null", but the checks below test
		// the getter value, so such a view is hidden anyway.
		holder.faceView.setText(riddle.getFace() + "");
		holder.answerView.setText(riddle.getAnswer() + "");
		// Visibility is reset on every call because a recycled row may have been hidden for
		// another position; e.g. with 4 riddles only position 3 hides its divider.
		holder.dividerView.setVisibility(View.VISIBLE);
		if (position == riddles.size()-1) {
			holder.dividerView.setVisibility(View.GONE);
		}
		if(TextUtils.isEmpty(riddle.getFace())){
			holder.faceView.setVisibility(View.GONE);
		}else{
			holder.faceView.setVisibility(View.VISIBLE);
		}
		if(TextUtils.isEmpty(riddle.getAnswer())){
			holder.answerView.setVisibility(View.GONE);
		}else{
			holder.answerView.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

}
