/*
 * Shows at most six text items in one of three row styles, chosen once at construction: plain,
 * with a delete area, or an edit style. The edit style adds a trailing add-button row while fewer
 * than six items exist. Taps on delete or cancel areas go to small listener objects that carry the
 * row position back through the listener field. In edit rows the font size depends on textWidth,
 * which counts ASCII characters as half width.
 */
package com.evrovan.wenwen.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovan.wenwen.R;

import java.util.ArrayList;

public class GoodAtAdapter extends BaseAdapter{
	
	private ArrayList<String> items;
	/**
	 * GoodAtCancelListener reads this at click time, so a replacement also reaches rows that are
	 * already bound, and null makes cancel taps do nothing.
	 */
	public GoodAtActionListener listener;
	/** 0 : 普通列表项
	 * 2 : 带删除按钮的列表
	 * 3 : 带删除按钮和添加按钮的编辑列表
	 */	
	private int viewType = 0;
	Context context;


	public GoodAtAdapter(ArrayList<String> hobbies, int viewType, Context context,GoodAtActionListener listener) {
		this.context = context;
		this.viewType = viewType;
		this.listener = listener;
		// The list is kept by reference, so later changes to it show in the rows after the adapter
		// is refreshed.
		items = hobbies;
	}
	
	/**
	 * Every row has the same type, the one given to the constructor. Only 0, 2 and 3 are drawn in
	 * getView.
	 */
	@Override
	public int getItemViewType(int position) {
		return viewType;
	}

	@Override
	public int getCount() {
		if(viewType == 3){//不足6项时多出一项作为添加按钮
			// Example: 4 items give 5 rows, the fifth being the add button; with 6 or more items
			// only the first 6 show and no add row appears.
			return items.size() < 6 ? items.size() + 1 : 6;
		}
		// The other styles are capped at six rows too: with 9 items only the first 6 show.
		return items.size() <= 6 ? items.size() : 6;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodAtHolder holder = null;
		
		switch(getItemViewType(position)){
			case 0:
				if(convertView==null){
					convertView = View.inflate(context, R.layout.item_good_at, null);
					holder = new GoodAtHolder(this);
					holder.titleView = (TextView) convertView.findViewById(R.id.tv_good_at);
					convertView.setTag(holder);
				}else{
					holder = (GoodAtHolder)convertView.getTag();
				}

				holder.titleView.setText(items.get(position));
				break;
			case 2://列表项带删除按钮
				if(convertView==null){
					convertView = View.inflate(context, R.layout.item_good_at_delete, null);
					holder = new GoodAtHolder(this);
					holder.titleView = (TextView) convertView.findViewById(R.id.tv_good_at);
					holder.cancelLayout = (LinearLayout) convertView.findViewById(R.id.ll_delete);
					convertView.setTag(holder);
				}else{
					holder = (GoodAtHolder)convertView.getTag();
				}
				holder.titleView.setText(items.get(position));
				// A new listener is made on each bind so it carries this row's current position,
				// not the one a recycled view had before.
				holder.cancelLayout.setOnClickListener(new GoodAtDeleteListener(this,position));
				break;
			case 3://编辑项包含删除按钮
				if(convertView==null){
					convertView = View.inflate(context, R.layout.item_good_at_setting, null);
					holder = new GoodAtHolder(this);
					holder.titleView = (TextView) convertView.findViewById(R.id.tv_good_at);
					holder.cancelView = (ImageView) convertView.findViewById(R.id.iv_cancel);
					holder.cancelLayout = (LinearLayout) convertView.findViewById(R.id.ll_cancel);
					holder.addView = (ImageView) convertView.findViewById(R.id.iv_add);
					holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_item);
					convertView.setTag(holder);
				}else{
					holder = (GoodAtHolder)convertView.getTag();
				}

				// Only reachable when fewer than six items exist, since getCount then adds one
				// extra row at position items.size().
				if(items.size() <= position){//添加按钮
					holder.cancelView.setVisibility(View.GONE);
					holder.itemLayout.setBackgroundResource(R.drawable.good_at_setting_item_add_selector);//区分添加按钮的背景
					holder.titleView.setText("");
					holder.addView.setVisibility(View.VISIBLE);
				}else{//item
					holder.itemLayout.setBackgroundResource(R.drawable.good_at_setting_item_default);
					holder.cancelView.setVisibility(View.VISIBLE);
					holder.addView.setVisibility(View.GONE);
					//根据字数，设置字号的大小(不少于8个字，设置字号为13，否则为15)
					int hobbieWidth = (int) textWidth(items.get(position));
					// Example: "abc" scores 2 and gets 15dip; eight CJK characters score 8, and so
					// do sixteen ASCII letters, so both get 13dip.
					if(hobbieWidth >= 8){
						holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
					}else{
						holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
					}
					
					holder.titleView.setText(items.get(position));
					holder.cancelLayout.setOnClickListener(new GoodAtCancelListener(this,position));
				}
				break;
		}
		
		return convertView;
	}
	
	/**
	 * 计算字符串的显示宽度，ASCII字符按半个字计算
	 */
	public static long textWidth(String str) {  
	    double width=0;  
	    for (int i = 0; i < str.length(); i++) {  
	        char c = str.charAt(i);    
	        // Characters 1 through 126 add half a unit; code 0 and everything from 127 up, CJK
	        // characters included, add a whole unit.
	        if ((c>0) && (c<127)) 
	        {  
	            width+=0.5;  
	        }else
	        {  
	            width ++;  
	        }  
	    }  
	    // Math.round rounds halves up, so "abc" (1.5) becomes 2, and an empty string gives 0.
	    width = Math.round(width);  
	    return (long) width;
	}
}
