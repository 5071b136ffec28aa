/*
 * Turns a list of strings into rows of a recommendation list shown in an AnswerFragment, reusing
 * inflated rows through a holder kept in each row's tag. Each row gets its text, a default color,
 * an icon and a divider chosen by its position. When the fragment's state is 2, rows are then
 * highlighted according to the fragment's useRecommend flag and keyword.
 */
package com.evrovan.wenwen.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.wenwen.R;

import java.util.ArrayList;

class RecommendAdapter extends BaseAdapter {
	private ArrayList<String> items;
	final AnswerFragment fragment;
	
	/**
	 * Stores the caller's list without copying, so the count and the rows follow later changes to
	 * that list.
	 */
	public RecommendAdapter(AnswerFragment fragment, ArrayList items) {
		this.fragment = fragment;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}
	
	public String getItemAt(int position){
		return items.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id belongs to a slot rather than to a particular
		// string.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecommendViewHolder holder;
		// Inflates the row and finds its child views only when there is no recycled row; a
		// recycled row brings its holder back from the tag.
		if (convertView == null) {
			convertView = View.inflate(fragment.getActivity(), R.layout.item_dada_recommend, null);
			holder = new RecommendViewHolder(fragment);
			holder.textView = (TextView) convertView.findViewById(R.id.tv_good_at);
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.bottomLine = convertView.findViewById(R.id.view_bottom_line);
			convertView.setTag(holder);
		} else {
			holder = (RecommendViewHolder) convertView.getTag();
		}

		TextView textView = holder.textView;
		
		
		textView.setText(getItemAt(position));
		// Resets the default color on every bind because a recycled row may still carry the
		// selected color from another position.
		textView.setTextColor(fragment.getResources().getColor(R.color.dada_toobar_item_text_default_color));
		
		// Last row: the icon shows the settings image only when there are more than two items.
		// With 3 items it shows at index 2; with 2 items it is hidden. The divider is hidden
		// either way.
		if (position == items.size()-1) {
			if (items.size()>2) {
				holder.iconView.setVisibility(View.VISIBLE);
				holder.iconView.setImageResource(R.drawable.ic_setting);
			} else {
				holder.iconView.setVisibility(View.GONE);
			}
			holder.bottomLine.setVisibility(View.GONE);
		} else {
			holder.iconView.setVisibility(View.GONE);
			holder.bottomLine.setVisibility(View.VISIBLE);
		}

		
		// Runs after the last-row branch, so row 0 always shows the praise icon, even when a
		// single item makes it the last row.
		if (position == 0) { //赞
			holder.iconView.setVisibility(View.VISIBLE);
			holder.iconView.setImageResource(R.drawable.recommend_praise);
		}
		
		// Rows are highlighted only in state 2. With useRecommend, row 0 gets the selected color
		// and icon, and any other row whose text equals the keyword is also highlighted. Without
		// it, only rows matching the keyword are highlighted.
		if (fragment.state==2) {
			if (fragment.useRecommend) {
				if (position == 0) { //赞
					holder.textView.setTextColor(fragment.getResources().getColor(R.color.dada_toobar_item_text_selected_color));
					holder.iconView.setImageResource(R.drawable.recommend_praise_selected);
				} else {
					if (getItemAt(position).equals(fragment.keyword)) {
						holder.textView.setTextColor(fragment.getResources().getColor(R.color.dada_toobar_item_text_selected_color));
					} 
				}
			} else {
				if (getItemAt(position).equals(fragment.keyword)) {
					holder.textView.setTextColor( fragment.getResources().getColor(R.color.dada_toobar_item_text_selected_color));
				} 
			}
		}
		return convertView;
	}

}
