/*
 * Fills a list view with rows built from the bonusDetails list held by the bonus activity. The
 * adapter keeps no copy, so any change to that shared list must be followed by
 * notifyDataSetChanged. Rows are recycled through a view holder stored as the row tag. Each row
 * shows a relative time, an amount, and how many more people are still needed.
 */
package com.evrovan.wenwen.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.container.BonusListContainer;
import com.evrovan.wenwen.utils.WenwenUtils;
import com.evrovan.wenwen.utils.images.ImageCache;
import com.evrovan.wenwen.utils.images.ImageLoader;

public class BonusAdapter extends BaseAdapter {

	ImageLoader imageLoader;

	final BonusActivity activity;

	public BonusAdapter(BonusActivity activity) {

		this.activity = activity;
		imageLoader = new ImageLoader(activity, 150);
		imageLoader.setLoadingImage(R.drawable.ic_portrait);
		imageLoader.setImageCache(ImageCache.getInstance(activity, "thumbs/portrait"));
		imageLoader.setImageFadeIn(false);
	}

	@Override
	public int getCount() {
		return activity.bonusDetails.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.bonusDetails.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change whenever the list contents are replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final BonusViewHolder holder;

		// Only a fresh row looks up its child views. A recycled row reuses the holder saved in its
		// tag, which avoids repeated findViewById calls.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.item_bonus, null);
			holder = new BonusViewHolder(activity);

			holder.ownerNameText = (TextView) convertView
					.findViewById(R.id.tv_ownername);
			holder.qbText = (TextView) convertView.findViewById(R.id.tv_qb);
			holder.invitersText = (TextView) convertView
					.findViewById(R.id.tv_inviters);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
			holder.portraitImage = (ImageView) convertView
					.findViewById(R.id.iv_portrait);

			convertView.setTag(holder);
		} else {

			holder = (BonusViewHolder) convertView.getTag();
		}

		BonusListContainer.Detail detail = activity.bonusDetails.get(position);

		holder.timeText.setText(WenwenUtils.formatRelativeTime(
				detail.getCtime(), activity));
		holder.qbText.setText(detail.getQb() + "Q币");

		// With getInviters() 5 and getUsers() 3, remain is 2 and the row reads "/还需2人拆开". At 0 or
		// below the row shows the withdrawable label instead.
		int remain = detail.getInviters() - detail.getUsers();

		if (remain > 0) {

			holder.invitersText.setText("/还需" + remain + "人拆开");

		} else {

			holder.invitersText.setText("/可提现");

		}

		return convertView;
	}

}
