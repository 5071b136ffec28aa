/*
 * Shows a user's name and a round avatar in the action bar. The title is set before the background
 * work starts. The background step looks up the photo URL in a memory cache, or else downloads and
 * decodes it, then crops it round. The post step installs that bitmap as the logo, or a round
 * default portrait when nothing came back. The static helpers share the rounding size and
 * home-icon padding, so both logos line up.
 */
package com.evrovan.wenwen.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.actionbarsherlock.app.ActionBar;
import com.evrovan.wenwen.R;
import com.evrovan.wenwen.activity.BaseActivity;
import com.evrovan.wenwen.bean.User;
import com.evrovan.wenwen.utils.images.ImageCache;
import com.evrovan.wenwen.utils.images.ImageLoader;
import com.evrovan.wenwen.utils.images.ImageWorker;
import com.evrovan.wenwen.view.RoundedImageView;
import com.evrovan.wenwen.view.gallery.WenWenAsyncTask;

import java.io.File;

public class ActionBarLogoTask extends WenWenAsyncTask<Void, Void, Bitmap> {

	private User user;
	private ActionBar actionBar;
	private BaseActivity activity;
	private ImageWorker imageLoader;
	
	public ActionBarLogoTask(User user, ActionBar actionBar, BaseActivity activity) {
		super();
		this.activity = activity;
		this.user = user;
		// The loader fixes the decode size used below, and its cache is the one read and filled in
		// doInBackground.
		this.imageLoader = new ImageLoader(activity, 150);
		this.imageLoader.setImageCache(ImageCache.create(activity, "thumbs/portrait"));
		this.actionBar = actionBar;
	}

	@Override
	protected void onPreExecute() {
		if(actionBar == null || activity == null || user == null) {
			return;
		}
		actionBar.setTitle(user.getName());
	}
	
	@Override
	protected Bitmap doInBackground(Void... params) {
		Bitmap logo = null;
		// The do/while(false) runs once and lets each break jump straight to the return, so a
		// missing field or an empty photo URL yields null.
		do {
			if(actionBar == null || activity == null || user == null || TextUtils.isEmpty(user.getPhoto())) {
				break;
			}
			logo = imageLoader.getImageCache().getBitmapFromMemCache(user.getPhoto());
			if(logo == null && !isCancelled()) {
				LogUtils.debug("Test", "download logo bitmap...");
				File file = ImageLoader.downloadToFile(activity, user.getPhoto());
				if(file != null) {
					logo = ImageLoader.decodeSampledBitmapFromFile(file.toString(),
							((ImageLoader) imageLoader).imageWidth, ((ImageLoader) imageLoader).imageHeight);
				}
			}
			if(logo != null && !isCancelled()) {
				// The unrounded bitmap is cached, so a later cache hit comes back square and is
				// rounded again here.
				imageLoader.getImageCache().addBitmapToCache(user.getPhoto(), logo);
				logo = RoundedImageView.getRoundedBitmap(logo, getLogoSize(activity));
			}
		} while(false);
		return logo;
	}

	@Override
	protected void onPostExecute(Bitmap logo) {
		if(actionBar == null || activity == null || user == null) {
			return;
		}
		if(logo != null) {
			actionBar.setLogo(new BitmapDrawable(activity.getResources(), logo));
			ImageView view = (ImageView) activity.findViewById(android.R.id.home);
			if(view != null) {
				// Pads the home icon 6 dip on the left and 5 dip on the right, the same as
				// setDefaultLogo.
				view.setPadding(DensityUtils.dipToPx(activity, 6), 0, DensityUtils.dipToPx(activity, 5), 0);	
			}
		} else {
			setDefaultLogo(R.drawable.ic_portrait, actionBar, activity);
		}
	}
	
	public static void setDefaultLogo(int drawable, ActionBar actionBar, BaseActivity activity) {
		// A negative resource id does nothing; the drawable must be a BitmapDrawable or the cast
		// throws ClassCastException.
		if(drawable >= 0) {
			BitmapDrawable bd = (BitmapDrawable) activity.getResources().getDrawable(drawable);
			bd.getBitmap();
			Bitmap logo = RoundedImageView.getRoundedBitmap(bd.getBitmap(), getLogoSize(activity));
			actionBar.setLogo(new BitmapDrawable(activity.getResources(), logo));
			ImageView view = (ImageView) activity.findViewById(android.R.id.home);
			if(view != null) {
				view.setPadding(DensityUtils.dipToPx(activity, 6), 0, DensityUtils.dipToPx(activity, 5), 0);	
			}
		}
	}
	
	public static int getLogoSize(Context context) {
		// 27 dip converted to pixels, used as the size of the round logo on both paths.
		return DensityUtils.dipToPx(context, 27);
	}
}
