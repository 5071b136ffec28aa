/*
 * Fills a list item's day, month and weekday text views from an Article's time. bindViews must run
 * first to look up the three TextViews in the item root. bindArticle then splits the time with a
 * Calendar, and getWeekdayText turns the day-of-week number into a Chinese weekday label.
 */
package com.evrovan.wenwen.view.item;

import android.view.View;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.Article;
import com.evrovan.wenwen.utils.LogUtils;

import java.util.Calendar;
import java.util.Locale;

public class DateViewHolder extends AbstractUIView{
	private View root;
	private TextView dateText;
	private TextView monthText;
	private TextView weekText;
	
	public DateViewHolder(View root, int position) {
		super();
		this.root = root;
	}

	public void bindViews() {
		dateText = (TextView)root.findViewById(R.id.item_date);
		monthText = (TextView)root.findViewById(R.id.item_month);
		weekText = (TextView)root.findViewById(R.id.item_week);
	}
	
	public void bindArticle(Article article, int position) {
		int childeIndex = position % 4;
		// With no article or no time the method returns before touching the views, so they keep
		// whatever text they showed before.
		if (article == null || article.getTime() == null) {
			return;
		}
		 
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		calendar.setTime(article.getTime());
		
		//日
		int date = calendar.get(Calendar.DAY_OF_MONTH);
		//周几
		int week = calendar.get(Calendar.DAY_OF_WEEK);
		// Calendar.MONTH counts from 0, so a time in March gives 2 here and the label reads 3月.
		int month = calendar.get(Calendar.MONTH) + 1;
		
		LogUtils.debug("Article", "date, week, month:" + date + "," + week + "," + month + ";childeIndex:" + childeIndex);
		monthText.setText(month + "月");
		dateText.setText(String.valueOf(date));
		weekText.setText(getWeekdayText(week));
	}
	
	/**
	 * DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; any other value yields the empty
	 * string.
	 */
	private String getWeekdayText(int week) {
		String weekdayText = "";
		switch(week) {
		case 1:
			weekdayText = "星期日";break;
		case 2:
			weekdayText = "星期一";break;
		case 3:
			weekdayText = "星期二";break;
		case 4:
			weekdayText = "星期三";break;
		case 5:
			weekdayText = "星期四";break;
		case 6:
			weekdayText = "星期五";break;
		case 7:
			weekdayText = "星期六";break;
		}
		
		return weekdayText;
	}
}
