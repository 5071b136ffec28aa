/*
 * Adds nothing to FragmentTabHost; the attribute-set constructor lets layouts declare the tab host
 * under this name.
 */
package com.evrovan.wenwen.fragment;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

/**
 * 主页底部标签：每个标签对应一个Fragment
 */
public class BaseFragmentTabHost extends FragmentTabHost {

	public BaseFragmentTabHost(Context context) {
		super(context);
	}

	public BaseFragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
