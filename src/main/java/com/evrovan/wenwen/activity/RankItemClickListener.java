/*
 * Opens UserInfoActivity for the tapped rank entry. The entry, converted by
 * WenwenUtils.rankInfoToSimpleUser, is passed as the "user_info" extra.
 */
package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evrovan.wenwen.bean.RankInfo;
import com.evrovan.wenwen.utils.WenwenUtils;

import java.util.ArrayList;

	class RankItemClickListener implements AdapterView.OnItemClickListener {
		
		final RankResponseHandler handler; 
		private final ArrayList rankList;

		RankItemClickListener(RankResponseHandler handler, ArrayList rankList){
			this.handler = handler;
			this.rankList = rankList;
		}
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Positions at or past the end of rankList are ignored. Entries are cast to RankInfo
			// because the list is raw.
			if(position < rankList.size()){
				final Intent intent = new Intent(handler.activity, UserInfoActivity.class);
				intent.putExtra("user_info", WenwenUtils.rankInfoToSimpleUser((RankInfo) rankList.get(position)));
				handler.activity.startActivity(intent);
			}
		}
	}
