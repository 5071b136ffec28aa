/*
 * Fills an encyclopedia card that is already inflated in the activity with a Baike entry's title
 * and summary, and wires two listeners that both open the entry page built from its lid. The
 * listeners read the package-visible fields url, activity, query and baike, so bind must run after
 * construction.
 */
package com.evrovan.wenwen.view.item;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.Baike;

/**
 * 百科卡片
 */
public class BaikeCard extends AbstractUIView {


	Baike baike;
	Activity activity;
	String url;
	String query;
	
	private TextView titleView,contentView;
    private LinearLayout moreLayout;


	public BaikeCard(Baike baike, String query, Activity activity) {
		this.baike = baike;
		this.activity = activity;
		this.query = query;
		// url stays null when there is no lid, and both listeners then show an error toast instead
		// of opening a page.
		if (baike.getLid() != null) {
			url = "http://baike.m.evrovan.com/lemmaInfo.jsp?lid="
					+ baike.getLid();
		}
	}

	public void bind() {

		titleView = (TextView) activity.findViewById(R.id.tv_title_ruobaike);
		contentView = (TextView) activity.findViewById(R.id.tv_ruobaike);
		moreLayout = (LinearLayout) activity.findViewById(R.id.ll_ruo_more);

		String title = baike.getTitle();
		String content = baike.getContent();
		// Title and content are both trimmed, so neither may be null here; a blank title leaves
		// the title view's layout text unchanged.
		if (!TextUtils.isEmpty(title.trim())) {
			titleView.setText(title + "的百科");
		}

		if (!TextUtils.isEmpty(content.trim())) {
			contentView.setText(content);
		} else {
			contentView.setText("暂无摘要内容");
		}

		moreLayout.setOnClickListener(new BaikeMoreClickListener(this));
		contentView.setOnClickListener(new BaikeContentClickListener(this));
	}


}
