/*
 * Turns four travel-mode buttons into searches for a trip's route. bindViews looks the buttons up
 * in the activity and registers this item as their click handler. onClick then builds a query from
 * the trip's origin and destination plus a word for the tapped mode, and opens
 * SearchDetailActivity with it under the "query" extra.
 */
package com.evrovan.wenwen.view.item;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.activity.SearchDetailActivity;
import com.evrovan.wenwen.bean.container.SearchDetailContainer;

public class TrafficTypeItem extends AbstractUIView implements View.OnClickListener{
	private SearchDetailContainer.Root root;
	private FragmentActivity activity;
	private String query;
	private LinearLayout trainView;
	private LinearLayout planeView;
	private LinearLayout busView;
	private LinearLayout carView;
	
	public TrafficTypeItem(SearchDetailContainer.Root root, String query, FragmentActivity activity) {
		super();
		this.activity = activity;
		this.root = root;
		this.query = query;
	}

	public void bindViews() {
		trainView = (LinearLayout)activity.findViewById(R.id.tv_traffic_train);
		trainView.setOnClickListener(this);
		
		planeView = (LinearLayout)activity.findViewById(R.id.tv_traffic_plane);
		planeView.setOnClickListener(this);
		
		busView = (LinearLayout)activity.findViewById(R.id.tv_traffic_bus);
		busView.setOnClickListener(this);
		
		carView = (LinearLayout)activity.findViewById(R.id.tv_traffic_car);
		carView.setOnClickListener(this);
	}

	/**
	 * For a trip from A to B, tapping the train button yields "A到B的列车". A view id outside the four
	 * cases leaves the text ending in "的". Any exception while building the text or starting the
	 * activity is caught and dropped, so the tap then does nothing.
	 */
	@Override
	public void onClick(View v) {
		try {
			StringBuffer sb = new StringBuffer();
			sb.append(root.getTrip_from());
			sb.append("到");
			sb.append(root.getTrip_to());
			sb.append("的");
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.tv_traffic_train:
				sb.append("列车");
				break;
			case R.id.tv_traffic_plane:
				sb.append("航班");
				break;
			case R.id.tv_traffic_bus:
				sb.append("长途车");
				break;
			case R.id.tv_traffic_car:
				sb.append("自驾");
				break;
			default:
				break;
			}
			intent.putExtra("query", sb.toString());
			intent.setClass(activity, SearchDetailActivity.class);
			activity.startActivity(intent);
		} catch (Exception e) {
		}
	}
}
