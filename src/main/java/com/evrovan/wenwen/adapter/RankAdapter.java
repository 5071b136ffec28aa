/*
 * Lists ranking entries, each showing a rank, level, trimmed nickname, today's answer count and
 * portrait. Rows are recycled through RankHolder, and every field is set again on each bind. The
 * top three ranks get medal backgrounds with no text, other ranks print their number on a
 * transparent background, and portraits come from the given ImageLoader as picture URLs.
 */
package com.evrovan.wenwen.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.RankInfo;
import com.evrovan.wenwen.utils.WenwenUtils;
import com.evrovan.wenwen.utils.images.ImageLoader;

import java.util.ArrayList;

public class RankAdapter extends BaseAdapter {

	private ArrayList<RankInfo> rankList;
	Context context;
	
	ImageLoader imageLoader;

	public RankAdapter(ArrayList<RankInfo> list, Context context,ImageLoader imageLoader) {
		this.rankList = list;
		this.context = context;
		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		return rankList.size();
	}

	@Override
	public Object getItem(int position) {
		return rankList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		RankHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_rank, null);
			holder = new RankHolder(this);
			holder.rankView = (TextView) convertView.findViewById(R.id.rank_rank);
			holder.levelView = (TextView) convertView.findViewById(R.id.rank_level);
			holder.portraitView = (ImageView) convertView.findViewById(R.id.rank_portrati);
			holder.answerView = (TextView) convertView.findViewById(R.id.rank_answer);
			holder.nameView = (TextView) convertView.findViewById(R.id.rank_name);
			convertView.setTag(holder);
		} else {
			holder = (RankHolder) convertView.getTag();
		}

		RankInfo rankInfo = rankList.get(position);
		// The nickname must be non-null; surrounding spaces are trimmed before display.
		String name = rankInfo.getNickname().trim();
		if (name.length() > 5) {
			name = name.substring(0, 5+1);
		}
		holder.answerView.setText(rankInfo.getTodayAnswerCnt()+"");
		// The level is shown with an "LV" prefix; for example, level 7 reads LV7.
		holder.levelView.setText("LV" + rankInfo.getLevel());
		holder.nameView.setText(name+"");
		// Medal backgrounds stand in for the text for ranks 1 to 3. The text is cleared so a row
		// recycled from a lower rank shows no leftover number.
		if (rankInfo.getRank() == 1) {
			holder.rankView.setBackgroundResource(R.drawable.championicon);
			holder.rankView.setText("");
		} else if (rankInfo.getRank() == 2) {
			holder.rankView.setBackgroundResource(R.drawable.runnerupicon);
			holder.rankView.setText("");
		} else if (rankInfo.getRank() == 3) {
			holder.rankView.setBackgroundResource(R.drawable.thirdplaceicon);
			holder.rankView.setText("");
		} else {
			// Resetting to a transparent colour removes any medal left on a recycled row; for
			// example, rank 12 prints "12" on a plain background.
			holder.rankView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
			holder.rankView.setText(rankInfo.getRank()+"");
		}
		
		// With no photo the load is skipped and the default portrait is shown.
		if (!TextUtils.isEmpty(rankInfo.getPhoto())) {
			imageLoader.loadImage(
				WenwenUtils.toWenwenPicUrl(rankInfo.getPhoto()),
				holder.portraitView);
		} else {
			holder.portraitView.setImageResource(R.drawable.ic_portrait);
		}
		return convertView;
	}

}
