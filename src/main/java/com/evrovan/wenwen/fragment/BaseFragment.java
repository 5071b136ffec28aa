/*
 * Common base for the app's fragments. On creation it registers each instance in the application's
 * fragment list, and it turns hidden/shown changes into onFragmentShow and onFragmentHide calls.
 * It also supplies one shared error or empty view that can be set as a ListView's empty view.
 * onUICallback is the empty BaseUI hook that subclasses override for ids such as 5, 6 and 8.
 */
package com.evrovan.wenwen.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.AccessToken;
import com.evrovan.wenwen.bean.BaseUI;
import com.evrovan.wenwen.global.WenWenApplictaion;
import com.evrovan.wenwen.utils.LogUtils;

public abstract class BaseFragment extends SherlockFragment implements BaseUI {

	/**
	 * Static, so one value is shared by every subclass; onDestroy of any fragment clears it.
	 */
	private static AccessToken cachedToken;
	private final String TAG = BaseFragment.class.getSimpleName();

	protected WenWenApplictaion app;
	protected View errorView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// app is assigned only here, so subclasses that use app, as the answer tab does, rely on
		// onCreate having run.
		app = (WenWenApplictaion) getActivity().getApplication();
		// The contains check keeps one entry per fragment object even if onCreate runs again for
		// it.
		if(!app.getFragments().contains(this)){
			app.getFragments().add(this);
			LogUtils.debug(TAG, "getFragmentMap size-->"+app.getFragments().size());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onFragmentShow fires once when the activity is created and again whenever
		// onHiddenChanged reports the fragment shown.
		onFragmentShow();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtils.debug(TAG, "requestCode:" + requestCode);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onUICallback(int id, Object msg) {

	}

	/**
	 * fragment显示时调用
	 */
	public void onFragmentShow() {
		LogUtils.debug(TAG, "onFragmentShow: " + getClass().getName());
	}

	public void onFragmentHide() {
		LogUtils.debug(TAG, "onFragmentHide: " + getClass().getName());
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		LogUtils.debug(TAG, "onHiddenChanged: " + getClass().getName());
		if (!hidden) {
			onFragmentShow();
		} else {
			onFragmentHide();
		}
	}

	@Override
	public void onDestroy() {
		cachedToken = null;
		super.onDestroy();
	}

	protected void showNetError(View.OnClickListener refresh, ListView neterr) {
		// errorView is one field for both helpers, so the layout inflated by whichever runs first
		// (net error or empty view) is the one later calls reuse.
		if (errorView == null) {
			errorView = getActivity().getLayoutInflater().inflate(
					R.layout.net_error_view, null);
			errorView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			errorView.setVisibility(View.GONE);
		}
		ImageView net_error = (ImageView) errorView
				.findViewById(R.id.iv_wenwen_error_refresh_icon);
		// Each call replaces the icon's click listener, so the latest refresh action is the one
		// that runs.
		net_error.setOnClickListener(refresh);
		// With a null list only the cached view is updated.
		if (neterr != null)
			neterr.setEmptyView(errorView);
	}

	/**
	 * 
	 * @param errorinfo
	 *            错误提示>0才有效
	 * @param errormessage
	 *            错误的次级提示,>0才有效
	 * @param errorImage
	 *            错误图标,>0才有效
	 * @param emptyClear
	 *            设置空视图的列表,可为null
	 */
	protected void showEmptyView(int errorinfo, int errormessage,
			int errorImage, ListView emptyClear) {
		try {
			if (this.errorView == null) {
				this.errorView = getActivity().getLayoutInflater().inflate(
						R.layout.empty_view, null);
				this.errorView
						.setLayoutParams(new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.MATCH_PARENT));
				this.errorView.setVisibility(View.GONE);
			}
			ImageView icon = (ImageView) this.errorView
					.findViewById(R.id.iv_wenwen_error_info_icon);
			TextView title = (TextView) this.errorView
					.findViewById(R.id.iv_wenwen_error_info_title);
			TextView message = (TextView) this.errorView
					.findViewById(R.id.iv_wenwen_error_info_message);

			// A zero or negative id falls back to defaults: message hidden, launcher icon, "no
			// data" title; for example, showEmptyView(0, 0, 0, list) shows only the default title
			// and icon.
			if (errormessage > 0) {
				message.setText(errormessage);
			} else {
				message.setVisibility(View.GONE);
			}
			if (errorImage > 0) {
				icon.setImageResource(errorImage);
			} else {
				icon.setImageResource(R.drawable.ic_launcher);
			}
			if (errorinfo > 0) {
				title.setText(errorinfo);
			} else {
				title.setText(R.string.no_data_found);
			}
			if (emptyClear != null) {
				emptyClear.setEmptyView(this.errorView);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
