/*
 * Feeds an expandable list where each group is one idiom's name and each group has exactly one
 * child with that same idiom's details. A list with a single idiom uses a separate child layout
 * without a view holder and hides the group's switch icon. Child rows and their encyclopedia links
 * get click listeners that open the encyclopedia page. Only the multi-idiom row listener also
 * calls loadLemma, which reports the lid through ApiClient.
 */
package com.evrovan.wenwen.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.container.SearchDetailContainer;
import com.evrovan.wenwen.bean.container.SearchDetailContainer.Idioms.Idiom;
import com.evrovan.wenwen.net.ApiClient;

import java.util.ArrayList;

public class IdiomAdapter extends BaseExpandableListAdapter {
	Context context;
	private ArrayList<Idiom> idioms;
	private String keyword;

	public IdiomAdapter(Context context, String keyword, ArrayList<Idiom> idioms) {
		this.context = context;
		this.idioms = idioms;
		this.keyword = keyword;
		// Reading size() here means a null list fails at construction.
		System.out.println(idioms.size() + "");
	}

	@Override
	public int getGroupCount() {
			return idioms.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group always has exactly one child.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return idioms.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// The child is the group's own idiom, so childPosition is ignored.
		return idioms.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupIdiomViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.idom_search_parent,
					null);
			holder = new GroupIdiomViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.p_tv);
			holder.switchView = (ImageView) convertView
					.findViewById(R.id.p_switch);
			holder.divider = convertView.findViewById(R.id.p_divider);
			convertView.setTag(holder);
		} else {
			holder = (GroupIdiomViewHolder) convertView.getTag();
		}

		Idiom idiom = idioms.get(groupPosition);

		holder.nameView.setText(idiom.getName() + "");

		// The last group hides its divider; with three idioms, only group 2 gets GONE.
		if (groupPosition == (idioms.size() - 1)) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}

		// Expansion overrides the previous choice, so an expanded group's divider is always
		// INVISIBLE and its switch shows the close icon.
		if (isExpanded) {
			//展开了,不显示分割线
			holder.divider.setVisibility(View.INVISIBLE);
			holder.switchView.setImageResource(R.drawable.p_switch_close);
		} else {
			holder.switchView.setImageResource(R.drawable.p_switch_open);
		}

		// This never resets to VISIBLE, which holds because a one-idiom list stays one idiom for
		// this adapter's list.
		if (idioms.size() == 1) {
			holder.switchView.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		ChildIdiomViewHolder holder;
		Idiom idiom = idioms.get(groupPosition);
		final ArrayList<Idiom> innerIdioms = idioms;

		// For a single idiom, a new item_one_idiom view is inflated on every call, so the GONE
		// settings below need no reset.
		if (innerIdioms.size() == 1) {
			convertView = View.inflate(context, R.layout.item_one_idiom, null);

			TextView pronunciationView = (TextView) convertView
					.findViewById(R.id.idom_py1);
			TextView meaningView = (TextView) convertView
					.findViewById(R.id.idom_interpretation1);
			TextView sourceView = (TextView) convertView
					.findViewById(R.id.idom_source1);
			convertView.findViewById(R.id.idiom_baike1).setOnClickListener(
					new SingleIdiomBaikeListener(this, idiom));
			View sourceLayout = convertView.findViewById(R.id.source1);
			View interpretationLayout = convertView
					.findViewById(R.id.interpretation1);

			pronunciationView.setText(idiom.getPronunciation()+"");
			meaningView.setText(idiom.getMeaning() + "");
			// A null source or pronunciation is shown as the text "null" until its layout is
			// hidden below.
			sourceView.setText(idiom.getSource()+"");
			
			if (idiom.getSource() == null) {
				sourceLayout.setVisibility(View.GONE);
			}
			
			if (idiom.getPronunciation() == null) {
				// A missing pronunciation hides the interpretation layout, meaning included.
				interpretationLayout.setVisibility(View.GONE);
			}

			convertView
					.setOnClickListener(new SingleIdiomClickListener(this, idiom));
		} else {
			// In the multi-idiom path, a recycled view is expected to carry a ChildIdiomViewHolder
			// in its tag.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.child_idom_item,
						null);
				holder = new ChildIdiomViewHolder(this);
				holder.pronunciationView = (TextView) convertView
						.findViewById(R.id.idom_py);
				holder.meaningView = (TextView) convertView
						.findViewById(R.id.idom_interpretation);
				holder.sourceView = (TextView) convertView
						.findViewById(R.id.idom_source);
				holder.baikeView = (TextView) convertView
						.findViewById(R.id.idiom_baike);
				holder.sourceLayout = convertView.findViewById(R.id.source);
				holder.interpretationLayout = convertView.findViewById(R.id.interpretation);
				convertView.setTag(holder);
			} else {
				holder = (ChildIdiomViewHolder) convertView.getTag();
				Log.e("ViewHolder", "复用");
			}

			// Listeners are replaced on every bind so a recycled row opens the idiom it now shows.
			holder.baikeView.setOnClickListener(new ChildIdiomBaikeListener(this,
					idiom));
			holder.pronunciationView.setText(idiom.getPronunciation()+"");
			holder.meaningView.setText(idiom.getMeaning() + "");
			holder.sourceView.setText(idiom.getSource()+"");
			
			// Visibility is set both ways because a recycled row may still have GONE from an
			// earlier idiom.
			if (idiom.getSource() == null) {
				holder.sourceLayout.setVisibility(View.GONE);
			} else {
				holder.sourceLayout.setVisibility(View.VISIBLE);
			}
			
			if (idiom.getPronunciation() == null) {
				holder.interpretationLayout.setVisibility(View.GONE);
			} else {
				holder.interpretationLayout.setVisibility(View.VISIBLE);
			}

			convertView
					.setOnClickListener(new ChildIdiomClickListener(this, idiom));

		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Reports the chosen lid under the search keyword with the type "idiom"; the response goes to
	 * a new IdiomRequestCallback.
	 */
	void loadLemma(String lid) {
		IdiomRequestCallback callback = new IdiomRequestCallback(this, context);
		ApiClient.getInstance(context).reportSay(context, keyword, "idiom", null,
				"lid", lid, callback);
	}
}
