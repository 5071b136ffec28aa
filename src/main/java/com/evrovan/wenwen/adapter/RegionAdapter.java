/*
 * Lists the child regions of a Region, one name per row, with the row icon optionally hidden.
 * Count and lookups read region.getLocation() on every call, so they reflect its current contents.
 */
package com.evrovan.wenwen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.Region;

public class RegionAdapter extends BaseAdapter {
    private Region region;
    private Context context;
	/**
	 * Returns the child Region, the same as getRegionAt.
	 */
	@Override
	public Object getItem(int arg0) {
		return getRegionAt(arg0);
	}
	
	public RegionAdapter(Region region, Context context){
		this.region = region;
        this.context = context;
	}
	
	/**
	 * Passing true hides every row's icon; the two-argument constructor leaves the flag false.
	 */
	public RegionAdapter(Region region, Context context,boolean hideIcon){
		this.region = region;
        this.context = context;
        this.hideIcon = hideIcon;
	}
	
	private boolean hideIcon;
	@Override
	public int getCount() {
		return region.getLocation().size();
	}
	
	public Region getRegionAt(int index){
		return region.getLocation().get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		RegionViewHolder holder;
		if (convertView == null) {
			// Inflating against the parent with attachToRoot false keeps the layout params from
			// item_location.
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.item_location, viewGroup,false);
			holder = new RegionViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_location);
			holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
			convertView.setTag(holder);
		} else{
			holder = (RegionViewHolder) convertView.getTag();
		}
		
		holder.nameView.setText(getRegionAt(position).getName());		
		// The flag is fixed per adapter and the icon is never made visible here, so every row gets
		// the same icon state.
		if(hideIcon){
			holder.iconView.setVisibility(View.GONE);
		}
		return convertView;
	}

}
