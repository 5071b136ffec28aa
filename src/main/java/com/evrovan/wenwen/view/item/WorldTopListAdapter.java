/*
 * Builds world-records rows for WorldTopCard, reusing a passed convertView through its tagged
 * WorldTopViewHolder and loading each image through the card's shared image loader. A row gets a
 * tap listener only when its item has a URL.
 */
package com.evrovan.wenwen.view.item;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.Sjzz;

import java.util.ArrayList;

class WorldTopListAdapter extends BaseAdapter {
	
		Activity activity;
		private ArrayList<Sjzz> items;
		final WorldTopCard owner;

		public WorldTopListAdapter(WorldTopCard owner,Activity activity,
				ArrayList items) {
			this.owner = owner;
			this.activity = activity;
			this.items = items;
		}

		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			WorldTopViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(activity, R.layout.item_shijiezz_list,
						null);
				holder = new WorldTopViewHolder(this);
				holder.itemLayout = (LinearLayout) convertView
						.findViewById(R.id.sjzz_list);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.sjzz_list_iv);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.sjzz_list_title);
				holder.contentView = (TextView) convertView
						.findViewById(R.id.sjzz_list_content);
				holder.dividerView = convertView.findViewById(R.id.sjzz_list_divider);
				convertView.setTag(holder);

			} else {
				holder = (WorldTopViewHolder) convertView.getTag();
			}

			Sjzz item = items.get(position);
			// An item missing its title or content hides the whole row, and its views are not
			// filled.
			if ((item.getTitle() == null || item.getContent() == null)) {
				holder.itemLayout.setVisibility(View.GONE);
			} else {
				holder.titleView.setText(item.getTitle() + "");
				holder.contentView.setText("" + item.getContent());
				// The scale type is set on the shared loader before each load, since the card uses
				// the same loader for its header image.
				owner.imageLoader.setScaleType(ImageView.ScaleType.CENTER_CROP);
				owner.imageLoader.loadImage(item.getImage(),holder.imageView);

				// Only the last position hides its divider, e.g. position 5 of 6 items;
				// WorldTopCard passes a null convertView on every call, so each row starts from
				// the inflated layout.
				if (position == items.size() - 1) {
					holder.dividerView.setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(item.getUrl())) {
					holder.itemLayout
							.setOnClickListener(new WorldTopItemClickListener(this, item));
				}
			}

			return convertView;
		}

		
		
	}
