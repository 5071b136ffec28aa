package com.evrovan.wenwen.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.evrovan.wenwen.bean.Region;

/**
 * Provinces as groups and their cities as children, read from the activity's region at each
 * call, so notifyDataSetChanged after loading is enough.
 */
class LocationAdapter extends BaseExpandableListAdapter {

    final LocationSettingActivity activity;

    LocationAdapter(LocationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getGroupCount() {
        return activity.region.getLocation().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return getGroup(groupPosition).getLocation().size();
    }

    @Override
    public Region getGroup(int groupPosition) {
        return activity.region.getLocation().get(groupPosition);
    }

    @Override
    public Region getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).getLocation().get(childPosition);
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(
                    android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(
                getGroup(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(
                    android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(
                getChild(groupPosition, childPosition).getName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
