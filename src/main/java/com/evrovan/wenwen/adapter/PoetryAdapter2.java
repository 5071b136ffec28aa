/*
 * Feeds an expandable list in which each verse is one group with exactly one child. The group row
 * shows a shortened title with an open or close icon and a divider. The child row shows author,
 * dynasty and content, and hides any part that is empty. A list with a single verse gets its own
 * child layout and no switch icon, and taps on a child row or its more view go to listener classes
 * that open PoetryPopUpActivity with that verse.
 */
package com.evrovan.wenwen.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.Verse;

import java.util.ArrayList;

public class PoetryAdapter2 extends BaseExpandableListAdapter {

	private String sourceTag = "";

	Context context;
	private String keyword;
	private ArrayList<Verse> verses ;

	public PoetryAdapter2(Context context, String key, ArrayList<Verse> verses,String sourceTag) {
		this.context = context;
		this.keyword = key;
		this.verses = verses;
		this.sourceTag = sourceTag;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// childPosition is ignored because each group's only child is its own verse.
		return verses.get(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		PoetryChildHolder holder = null;  
		 final Verse verse = verses.get(groupPosition);
		 // With one verse the view is always inflated anew, so visibility set here starts from the
		 // layout's defaults and does not need to be reset.
		 if(verses.size() == 1){//只有一组时使用单独的布局，每次重新加载
			 convertView = View.inflate(context, R.layout.item_one_poetry, null);
			 TextView authorView = (TextView) convertView.findViewById(R.id.poetry_i_tv_poem1);
			 TextView dynastyView = (TextView) convertView.findViewById(R.id.poetry_i_tv_dynasty1);
			 TextView contentView = (TextView) convertView.findViewById(R.id.poetry_i_tv_content1);
			 LinearLayout moreView = (LinearLayout) convertView.findViewById(R.id.ll_poetry_more1);
			 LinearLayout authorLayout = (LinearLayout) convertView.findViewById(R.id.poetry_i_poem1);
			 LinearLayout dynastyLayout = (LinearLayout) convertView.findViewById(R.id.poetry_i_dynasty1);
			 LinearLayout contentLayout = (LinearLayout) convertView.findViewById(R.id.poetry_i_content1);
			 moreView.setOnClickListener(new SingleMoreClickListener(this,verse));
			 // A null field becomes the text "null" here, but TextUtils.isEmpty treats null as
			 // empty, so its layout is hidden below.
			 authorView.setText(verse.getAuthor() + "");
			 dynastyView.setText(verse.getDynasty() + "");
			 contentView.setText(verse.getContent() + "");
			 if(TextUtils.isEmpty(verse.getAuthor())){//作者
				 authorLayout.setVisibility(View.GONE);
			 }
			 if(TextUtils.isEmpty(verse.getDynasty())){//朝代
				 dynastyLayout.setVisibility(View.GONE);
			 }
			 if(TextUtils.isEmpty(verse.getContent())){//内容
				 contentLayout.setVisibility(View.GONE);
			 }
			 convertView.setOnClickListener(new SingleItemClickListener(this,verse));
			 Log.e("child size", "为1");
		 }else{
			 if(convertView == null){  
				 convertView = View.inflate(context, R.layout.child_poetry_item, null);
				 holder = new PoetryChildHolder(this);  
				 holder.authorView = (TextView) convertView.findViewById(R.id.poetry_i_tv_poem);
				 holder.dynastyView = (TextView) convertView.findViewById(R.id.poetry_i_tv_dynasty);
				 holder.contentView = (TextView) convertView.findViewById(R.id.poetry_i_tv_content);
				 holder.moreView = (TextView) convertView.findViewById(R.id.poetry_i_tv_more);
				 holder.authorLayout = (LinearLayout) convertView.findViewById(R.id.poetry_i_poem);
				 holder.dynastyLayout = (LinearLayout) convertView.findViewById(R.id.poetry_i_dynasty);
				 holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.poetry_i_content);
				 convertView.setTag(holder);    
			 }else{
				 holder = (PoetryChildHolder) convertView.getTag();    
			 } 
			 // New listeners are made on each bind so they carry this verse, since a recycled row
			 // may have served another group.
			 holder.moreView.setOnClickListener(new ChildMoreClickListener(this,verse));
			 holder.authorView.setText(verse.getAuthor() + "");
			 holder.dynastyView.setText(verse.getDynasty() + "");
			 holder.contentView.setText(verse.getContent() + "");
			 // Both branches are needed because a recycled row may still have a section hidden
			 // from an earlier verse.
			 if(TextUtils.isEmpty(verse.getAuthor())){//作者
				 holder.authorLayout.setVisibility(View.GONE);
			 }else{
				 holder.authorLayout.setVisibility(View.VISIBLE);
			 }
			 if(TextUtils.isEmpty(verse.getDynasty())){//朝代
				 holder.dynastyLayout.setVisibility(View.GONE);
			 }else{
				 holder.dynastyLayout.setVisibility(View.VISIBLE);
			 }
			 if(TextUtils.isEmpty(verse.getContent())){//内容
				 holder.contentLayout.setVisibility(View.GONE);
			 }else{
				 holder.contentLayout.setVisibility(View.VISIBLE);
			 }
			 convertView.setOnClickListener(new ChildItemClickListener(this,verse));
			 Log.e("child size", "不为1");
		 }
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group has exactly one child.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.verses.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return verses.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		PoetryGroupHolder holder = null;  
		if(convertView == null){  
			convertView = View.inflate(context, R.layout.poetry_search_parent, null);
			holder = new PoetryGroupHolder(this);    
			holder.titleView = (TextView) convertView.findViewById(R.id.poetry_p_title);
			holder.switchView = (ImageView) convertView.findViewById(R.id.poetry_p_switch);
			holder.divider = convertView.findViewById(R.id.poetry_p_divider);
			convertView.setTag(holder);  
		}else{  
			holder = (PoetryGroupHolder) convertView.getTag();    
		}   
		String text = verses.get(groupPosition).getTitle();
		// Titles of up to 13 characters stay whole; a 14-character title becomes its first 12
		// characters plus "...", 15 characters in all.
		if(text.length() > 13){
			text = text.substring(0,12) + "...";
		}
		holder.titleView.setText(text + "");
		//如果是最后一组 分割线不显示
		if(groupPosition == verses.size() - 1){
			holder.divider.setVisibility(View.GONE);
		}else{
			holder.divider.setVisibility(View.VISIBLE);
		}
		// Expanding overrides the last-group rule, so an expanded last group still shows its
		// divider.
		if(isExpanded){//展开
			holder.divider.setVisibility(View.VISIBLE);
			holder.switchView.setImageResource(R.drawable.p_switch_close);
		}else{//关闭
			holder.switchView.setImageResource(R.drawable.p_switch_open);
		}
		//如果只有一组
		if(verses.size() == 1){//不显示开关
			// INVISIBLE hides the icon but keeps its space in the row.
			holder.switchView.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child taps are handled by the OnClickListener that each child view gets in getChildView.
		return false;
	}

}
