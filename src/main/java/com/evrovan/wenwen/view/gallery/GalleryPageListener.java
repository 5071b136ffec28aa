package com.evrovan.wenwen.view.gallery;

import android.support.v4.view.ViewPager;

/**
 * 画廊翻页监听
 */
public interface GalleryPageListener extends ViewPager.OnPageChangeListener {
}
