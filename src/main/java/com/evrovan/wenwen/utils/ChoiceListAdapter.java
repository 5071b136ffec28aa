package com.evrovan.wenwen.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evrovan.wenwen.R;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Entries of a list dialog, each with a check mark. Exclusive lists keep one entry checked;
 * others check and uncheck each entry on its own.
 */
class ChoiceListAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final ArrayList<String> items;
	private final boolean exclusive;
	private final HashSet<Integer> checked = new HashSet<Integer>();

	/**
	 * @param currentIndex the entry checked at first; -1 for none
	 */
	ChoiceListAdapter(Context context, ArrayList<String> items, int currentIndex,
			boolean exclusive) {
		this.inflater = LayoutInflater.from(context);
		this.items = items != null ? items : new ArrayList<String>();
		this.exclusive = exclusive;
		if (currentIndex >= 0) {
			checked.add(currentIndex);
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public String getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_choice_list, parent, false);
		}
		((TextView) convertView.findViewById(R.id.choice_text)).setText(items.get(position));
		((CheckBox) convertView.findViewById(R.id.choice_check)).setChecked(checked
				.contains(position));
		return convertView;
	}

	/**
	 * Checks the tapped entry (and, in an exclusive list, unchecks the others).
	 */
	void select(View view, int position) {
		if (exclusive) {
			checked.clear();
			checked.add(position);
		} else if (!checked.remove(position)) {
			checked.add(position);
		}
		notifyDataSetChanged();
	}

	boolean isChecked(int position) {
		return checked.contains(position);
	}
}
