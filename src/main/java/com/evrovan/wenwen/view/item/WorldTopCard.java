/*
 * Fills the world-records card of an activity: the first Sjzz item becomes a header with image,
 * title and description, later items become rows from WorldTopListAdapter, and a "search more" row
 * expands the list once. Header and detail taps open the first item's URL, while row taps and the
 * detail tap report through loadDetail with WorldTopLoadCallback. The shared image loader is
 * configured in bind before any row loads an image.
 */
package com.evrovan.wenwen.view.item;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.Sjzz;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.statistics.StatLogger;
import com.evrovan.wenwen.utils.images.ImageLoader;

import java.util.ArrayList;

/**
 * 世界之最卡片
 */
public class WorldTopCard extends AbstractUIView implements View.OnClickListener {

	Activity activity;
	ArrayList<Sjzz> items;
	ImageLoader imageLoader;
    private TextView imageTitleView, descriptionView,searchMoreText;
    private ImageView imageView;
    private LinearLayout firstItemLayout, moreLayout,searchMoreLayout,listLayout;
    private View dividerView;
	private WorldTopListAdapter adapter;
	private String query;

	public WorldTopCard(Activity activity, ArrayList<Sjzz> items,String query,ImageLoader loader) {
		super();
		this.activity = activity;
		this.items = items;
		this.imageLoader = loader;
		this.query = query;
		
	}

	public void bind() {

		// Set before any loadImage call so that the header and every row use this loading image.
		imageLoader.setLoadingImage(R.drawable.loading_drawle);
		imageTitleView = (TextView) activity.findViewById(R.id.sjzz_imgtitle_tv);
		descriptionView = (TextView) activity.findViewById(R.id.sjzz_des_tv);
		imageView = (ImageView) activity.findViewById(R.id.sjzz_img_iv);
		firstItemLayout = (LinearLayout) activity.findViewById(R.id.sjzz_first);
		moreLayout = (LinearLayout) activity.findViewById(R.id.ll_sjzz_more);
		listLayout = (LinearLayout) activity.findViewById(R.id.ll_sjzz_list);
		dividerView = activity.findViewById(R.id.sjzz_view_divider);
		searchMoreLayout = (LinearLayout) activity.findViewById(R.id.sjzz_search_more);
		searchMoreText = (TextView) activity.findViewById(R.id.sjzz_search_more_tv);
		if(items != null){
			adapter = new WorldTopListAdapter(WorldTopCard.this,activity,items);
			//第一项
			if (items.get(0) != null && !"".equals(items.get(0))) {
				imageTitleView.setText(items.get(0).getTitle());
                String des = items.get(0).getContent().trim();
                // Newlines are removed so the description shows as one run of text.
                des=des.replace("\n", "");
                descriptionView.setText(des);
                imageLoader.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageLoader.loadImage(items.get(0).getImage(),imageView);
                
            }
			
			// Below 5 items all rows after the header appear and the expand row is hidden, e.g. 3
			// items give rows 1 and 2; from 5 items only rows 1 to 3 appear until the expand row
			// is tapped, e.g. 8 items start with 3 rows.
			if (items.size() < 5) {
				searchMoreLayout.setVisibility(View.GONE);
				dividerView.setVisibility(View.GONE);
                if (items.size()>1) {
					for(int i=1;i<items.size();i++ ){
						listLayout.addView(adapter.getView(i, null, null));
					}
                }
			} else {
				searchMoreLayout.setOnClickListener(this);
				for ( int i = 1; i < 4; i++) {
					listLayout.addView(adapter.getView(i, null, null));
				}
			}
			
		}
		firstItemLayout.setOnClickListener(new WorldTopHeaderClickListener(this));
		moreLayout.setOnClickListener(new WorldTopDetailClickListener(this));

	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.sjzz_search_more:
			StatLogger.logClickWithoutTarget("worldTopRecommendMore",
					"SearchResultViewController",
					null,
					activity);
			// Rows are rebuilt from index 1 to the end, then the expand row shows a fixed hint and
			// stops being clickable, so the expansion happens once.
			adapter.notifyDataSetChanged();
			listLayout.removeAllViews();
			for(int i= 1;i < items.size();i++){
				listLayout.addView(adapter.getView(i, null, null));
			}
			searchMoreText.setText("请到“精彩”中探索更多“世界之最”");
			searchMoreText.setTextColor(activity.getResources().getColor(R.color.settting_remind_clicked));
			searchMoreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.5f);
			searchMoreLayout.setClickable(false);
			break;

		default:
			break;
		}
		
	}
	
	void loadDetail(String url){
		ApiClient.getInstance(activity).reportSay(activity, query,
				"sjzz", 
				null,
				"id", url,
				new WorldTopLoadCallback(this,activity));
	}
	
}
