/*
 * Supplies a fixed grid of 24 character cells. Cells whose position is in the highlighted list
 * turn green and cells in the hidden list become invisible, with views reused through
 * CommonViewHolder.
 */
package com.evrovan.wenwen.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrovan.wenwen.R;

import java.util.ArrayList;

public class CharacterAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> characters;
	/**
	 * Positions are matched with contains, so the lists hold boxed Integer positions; the caller's
	 * lists are read directly, so later changes show on the next getView.
	 */
	ArrayList<Integer> highlightedPositions , hiddenPositions;

	public CharacterAdapter(Context context, ArrayList<String> characters, ArrayList<Integer> arry, ArrayList<Integer> clickarry) {
		this.context = context;
		this.characters = characters;
		this.highlightedPositions = arry;
		this.hiddenPositions = clickarry;
	}

	@Override
	public int getCount() {
		// The grid always has 24 cells (4 × 6), whatever the size of characters.
		return 4 * 6;
	}

	@Override
	public Object getItem(int position) {
		return characters.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommonViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_character, null);
			viewHolder = new CommonViewHolder(this);
			viewHolder.textView = (TextView) convertView.findViewById(R.id.character);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CommonViewHolder) convertView.getTag();
		}
		// Text is set only when at least 24 characters exist; otherwise a recycled cell keeps its
		// previous text.
		if (characters.size() >= 4 * 6) {
			viewHolder.textView.setText(characters.get(position));
		}
		// Color and visibility are both set on every call because views are recycled; without the
		// else branches a reused cell would keep an old green or hidden state.
		if(highlightedPositions.contains(position)){
			viewHolder.textView.setTextColor(Color.GREEN);
		} else {
			viewHolder.textView.setTextColor(context.getResources().getColor(R.color.riddle_play_character_color));
		}
		if(hiddenPositions.contains(position)){
			viewHolder.textView.setVisibility(View.INVISIBLE);
		} else{
			viewHolder.textView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}
