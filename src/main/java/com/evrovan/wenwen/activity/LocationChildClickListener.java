package com.evrovan.wenwen.activity;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * A city tap saves "province city" as the user's location.
 */
class LocationChildClickListener implements ExpandableListView.OnChildClickListener {

    final LocationSettingActivity activity;

    LocationChildClickListener(LocationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
            int childPosition, long id) {
        String location = activity.adapter.getGroup(groupPosition).getName() + " "
                + activity.adapter.getChild(groupPosition, childPosition).getName();
        activity.requestLocation(location);
        return true;
    }
}
