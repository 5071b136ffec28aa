package com.evrovan.wenwen.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.utils.images.ImageCropper;
import com.evrovan.wenwen.utils.images.ScaleDetector;
import com.evrovan.wenwen.view.ImageViewTouch;

import java.util.ArrayList;

/**
 * 图片浏览。 Shows the pictures of the "urls" extra in a pager, starting at "index". Each picture
 * can be panned, pinched and double-tapped to zoom; a single tap closes the screen.
 */
public class TouchImageActivity extends BaseActivity {

	static final String TAG = TouchImageActivity.class.getSimpleName();

	ArrayList<String> imageUrls;
	ImagePagerAdapter adapter;
	ViewPager viewPager;
	/** the page shown */
	int position;

	/** 滑动、缩放、点击检测 */
	ImageCropper panDetector;
	ScaleDetector scaleDetector;
	GestureDetector gestureDetector;

	boolean isScaling;
	boolean gestureDisabled;
	boolean touchLocked;
	boolean pageScrolling;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getSupportActionBar() != null) {
			getSupportActionBar().hide();
		}
		setContentView(R.layout.activity_touch_image);

		imageUrls = getIntent().getStringArrayListExtra("urls");
		position = getIntent().getIntExtra("index", 0);

		TouchGestureListener gestureListener = new TouchGestureListener(this);
		panDetector = new ImageCropper(this, gestureListener, null, true);
		gestureDetector = new GestureDetector(this, gestureListener);
		// 版本低于7不支持手势缩放
		if (Build.VERSION.SDK_INT >= 7) {
			scaleDetector = new ScaleDetector(this, new ImageScaleListener(this));
		}

		viewPager = (ViewPager) findViewById(R.id.touch_image_pager);
		adapter = new ImagePagerAdapter(this);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new TouchImagePageChangeListener(this));
		viewPager.setOnTouchListener(new TouchImageTouchListener(this));
		if (position > 0 && position < adapter.getCount()) {
			viewPager.setCurrentItem(position);
		}
	}

	/**
	 * The image of the page shown, or null before the page is built.
	 */
	ImageViewTouch getCurrentImageView() {
		return adapter.touchViews.get(position);
	}
}
