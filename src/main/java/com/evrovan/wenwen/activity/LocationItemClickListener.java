package com.evrovan.wenwen.activity;

import android.view.View;
import android.widget.AdapterView;

import com.evrovan.wenwen.adapter.RegionAdapter;
import com.evrovan.wenwen.bean.Region;

/**
 * Rows of the location list. A province with cities replaces the list by its cities (shown
 * without the arrow icon); a city, or a province without cities, is the chosen location. The
 * choice goes to the profile screen as UI callback 4 (CHANGE_USER_LOCATION_SUCCESS) as
 * "province city", and this screen closes.
 */
class LocationItemClickListener implements AdapterView.OnItemClickListener {

	final LocationProvinceActivity activity;

	/**
	 * The province whose cities are listed, or null while provinces are listed.
	 */
	private Region province;

	LocationItemClickListener(LocationProvinceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Region item = ((RegionAdapter) parent.getAdapter()).getRegionAt(position);
		if (province == null && item.getLocation() != null && !item.getLocation().isEmpty()) {
			province = item;
			activity.adapter = new RegionAdapter(item, activity, true);
			activity.listView.setAdapter(activity.adapter);
			return;
		}
		String location = province == null ? item.getName()
				: province.getName() + " " + item.getName();
		activity.application.dispatchUICallback(BaseActivity.CHANGE_USER_LOCATION_SUCCESS, location);
		activity.finish();
	}
}
