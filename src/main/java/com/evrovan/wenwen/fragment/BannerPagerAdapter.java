/*
 * Supplies banner pages to a ViewPager, one per drawable id in the list. Each page inflates the
 * picture item layout and shows its image, and the page view itself is the key object that
 * isViewFromObject and destroyItem expect.
 */
package com.evrovan.wenwen.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evrovan.wenwen.R;

import java.util.ArrayList;

class BannerPagerAdapter extends PagerAdapter {

    final SplendidFragment fragment;

	private ArrayList<Integer> pageImageIds;

    public BannerPagerAdapter(SplendidFragment f, ArrayList pId) {
        fragment = f;
        pageImageIds = pId;
    }

	@Override
	public int getCount() {
		return pageImageIds.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Holds because instantiateItem returns the inflated view as the page's key object.
		return (arg0 == arg1);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View picItem = View.inflate(fragment.getActivity(), R.layout.splendid_pic_item,
				null);
		final ImageView img = (ImageView) picItem.findViewById(R.id.pic);
		// The position is wrapped by the list size; with two ids, position 3 would show the image
		// at index 1.
		int id = pageImageIds.get(position % pageImageIds.size());
		img.setImageResource(id);
		container.addView(picItem);
		return picItem;
	}
}
