/*
 * Shows today's ranking. onCreate sets up a portrait ImageLoader and the list, then shows a
 * loading dialog and requests the rank with null and 100. The dialog and this activity are both
 * handed to RankResponseHandler. initViews runs before loadRank, so rankList is set before any
 * response can come back.
 */
package com.evrovan.wenwen.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.utils.images.ImageCache;
import com.evrovan.wenwen.utils.images.ImageLoader;
import com.evrovan.wenwen.view.LoadingDialog;

public class RankActivity extends BaseActivity{

	ImageLoader imageLoader;
	ListView rankList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rank);
		setActionBarTitle("今日排行");
		imageLoader = new ImageLoader(this,150);
		imageLoader.setLoadingImage(R.drawable.ic_portrait);
		imageLoader.setImageCache(ImageCache.create(this, "thumbs/portrait"));
		imageLoader.setFadeIn(false);
		initViews();
		loadRank();
	}

	private void loadRank(){
		LoadingDialog dialog=new LoadingDialog(this);
		dialog.setMessage(getString(R.string.loading));
		dialog.show();
		RankResponseHandler responseHandler = new RankResponseHandler(this,this,dialog);
		ApiClient.getInstance(this).getRankOfToday(this, null, 100, responseHandler);
	}
	
	private void initViews(){
		rankList = (ListView) findViewById(R.id.ranklist);
		// Clicks on the footer view go to RankHomeClickListener, which gets this activity.
		findViewById(R.id.rank_foot).setOnClickListener(new RankHomeClickListener(this));
	}
}
