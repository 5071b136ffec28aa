/*
 * Pager adapter for a full-screen image viewer. Each page is a RelativeLayout holding a zoomable
 * ImageViewTouch with a centred progress bar above it. The image comes from the loader's cache, or
 * from a ThumbnailLoadTask on a cache miss. The activity's imageUrls gives both the page count and
 * each page's URL. touchViews tracks the image view of every attached page, and destroyItem
 * cancels loading, recycles the bitmap and drops its cache entry.
 */
package com.evrovan.wenwen.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.evrovan.wenwen.utils.LogUtils;
import com.evrovan.wenwen.utils.images.ImageCache;
import com.evrovan.wenwen.utils.images.ImageLoader;
import com.evrovan.wenwen.utils.images.ImageWorker;
import com.evrovan.wenwen.utils.images.ScreenUtils;
import com.evrovan.wenwen.view.ImageViewTouch;
import com.evrovan.wenwen.view.gallery.ThumbnailLoadTask;
import com.evrovan.wenwen.view.gallery.ThumbnailTaskHelper;

import java.util.HashMap;

/**
 * 图片浏览适配器
 */
@SuppressLint("UseSparseArrays")
class ImagePagerAdapter extends PagerAdapter {

	final TouchImageActivity activity;
	
	/**
	 * Loader sized to the screen; its cache, created under the thumbs/big name, is the one
	 * instantiateItem reads and destroyItem clears.
	 */
	ImageLoader imageManager;
	
	//ViewPager中的Item视图
	public HashMap<Integer,ImageViewTouch> touchViews=new HashMap<Integer, ImageViewTouch>();
	
	public ImagePagerAdapter(final TouchImageActivity touchImageActivity) {
		super();
		this.activity=touchImageActivity;
		int[] screens=ScreenUtils.getScreenSize(activity);
		imageManager=new ImageLoader(activity, screens[0], screens[1]);
		imageManager.setImageCache(ImageCache.create(
				activity, "thumbs/big"));
				imageManager.setImageFadeIn(false);
	}

	@Override
	public int getItemPosition(final Object object) {
		// Returning POSITION_NONE makes the pager treat every page as changed on
		// notifyDataSetChanged, so all pages are destroyed and rebuilt.
		return super.POSITION_NONE;
	}
	
	@Override
	public int getCount() {
		// A null URL list counts as zero pages.
		return null==activity.imageUrls?0:activity.imageUrls.size();
	}
	
	
	
	public ImageWorker getImageManager() {
		return imageManager;
	}

	@Override
	public Object instantiateItem(final View container, final int position) {
	
			final RelativeLayout layout=new RelativeLayout(activity);
			
			final ImageViewTouch thumbnailView=new ImageViewTouch(activity);
			
			thumbnailView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
			thumbnailView.setBackgroundColor(Color.BLACK);
			thumbnailView.setFocusableInTouchMode(true);

			//通过tag保存图片视图
			layout.setTag(thumbnailView);;
			// The image view is added first so the progress bar, added next, draws on top of it.
			layout.addView(thumbnailView);
			//添加加载进度视图
			final ProgressBar layoutProgress=new ProgressBar(activity);
			final RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			layoutProgress.setLayoutParams(layoutParams);
			layoutProgress.setVisibility(View.VISIBLE);
			layout.addView(layoutProgress);
			//从缓存中取图片
			final Bitmap defaultBitmap=imageManager.getImageCache().getBitmap(activity.imageUrls.get(position));

			// A recycled bitmap from the cache is treated as a miss, because a recycled bitmap
			// cannot be drawn.
			if (null==defaultBitmap||defaultBitmap.isRecycled()) {
				//先停止本次加载，避免重复加载
				if (ThumbnailTaskHelper.cancelPotentialDownload(activity.imageUrls.get(position), thumbnailView)) {
					// A task starts only when cancelPotentialDownload returns true for this URL
					// and view; otherwise nothing is loaded here and the progress bar stays
					// visible.
					final ThumbnailLoadTask thumbnailLoadTask=new ThumbnailLoadTask(activity.imageUrls.get(position),
							thumbnailView, layoutProgress,imageManager,activity);
					//设置本次的加载任务
					thumbnailView.setTag(thumbnailLoadTask);
					//执行本次任务
					thumbnailLoadTask.execute();
				}
			}else {				
				// On a cache hit the bitmap is shown at once and the progress bar hidden, with no
				// task started.
				thumbnailView.setImageBitmapResetBase(defaultBitmap,true);
				layoutProgress.setVisibility(View.GONE);
			}
			
			//添加新视图
			touchViews.put(position, thumbnailView);
			((ViewPager) container).addView(layout);
			//点击退出
			layout.setOnClickListener(new FinishOnClickListener(this));
			// The returned layout is the page key later passed to isViewFromObject and
			// destroyItem.
			return layout;
	}
	
	@Override
	public void destroyItem(final View container, final int position,
			final Object object) {
		// The object is the layout from instantiateItem, whose tag holds its ImageViewTouch.
		final RelativeLayout convertView=(RelativeLayout) object;
		
		if (null!=convertView.getTag()) {
			final ImageViewTouch imageTouch=(ImageViewTouch)convertView.getTag();
			if (null!=imageTouch) {
				//停止加载任务
				ThumbnailTaskHelper.cancelDownload(imageTouch);
				//清除tag
				imageTouch.setTag(null);
				LogUtils.debug(TouchImageActivity.TAG, "mBitmapDisplayed destroyItem");
				// The displayed bitmap is recycled before its cache entry and reference are
				// cleared, freeing the page's image when it leaves the pager.
				imageTouch.bitmapDisplayed.recycle();
				//清理该条目的记录的数据
				imageManager.getImageCache().removeBitmap(activity.imageUrls.get(position));
				//设置图片数据为null
				imageTouch.bitmapDisplayed.setBitmap(null);
				imageTouch.clear();
			}
		}
		//移除视图
		((ViewPager) container).removeView(convertView);
		//容器内图片标识
		touchViews.remove(position);
	}
	
	@Override
	public boolean isViewFromObject(final View view, final Object object) {
		// Identity check: a view matches only the exact layout created for that page.
		return view==(RelativeLayout)object;
	}
}
