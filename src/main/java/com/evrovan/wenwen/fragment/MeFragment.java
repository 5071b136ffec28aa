/*
 * Builds the "me" tab: a pull-to-refresh list whose visible content is a header with the user's
 * profile, score, best-answer percentage and navigation rows. onCreateView inflates and binds the
 * header, then either shows the user the application already holds or requests one. loadUser
 * passes a MeUserCallback to the application; it stores the result in user and calls
 * refreshUserInfo. Pull-to-refresh and UI callback codes 3 and 5 re-enter that same path. Clicks
 * on the header rows start the matching activities.
 */
package com.evrovan.wenwen.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evrovan.wenwen.R;
import com.evrovan.wenwen.activity.AnswerHistoryActivity;
import com.evrovan.wenwen.activity.MessageActivity;
import com.evrovan.wenwen.activity.PersonalSettingActivity;
import com.evrovan.wenwen.activity.QuestionHistoryActivity;
import com.evrovan.wenwen.activity.RulesActivity;
import com.evrovan.wenwen.bean.AccessToken;
import com.evrovan.wenwen.bean.User;
import com.evrovan.wenwen.global.WenWenApplictaion;
import com.evrovan.wenwen.utils.LogUtils;
import com.evrovan.wenwen.utils.WenwenUtils;
import com.evrovan.wenwen.utils.images.ImageCache;
import com.evrovan.wenwen.utils.images.ImageLoader;
import com.evrovan.wenwen.utils.images.ImageLoader2;
import com.evrovan.wenwen.view.RoundedImageView;

import java.util.Date;

public class MeFragment extends BaseFragment implements View.OnClickListener
{

	private static final String tag = MeFragment.class.getSimpleName();

	private static MeFragment instance = null;

	private RoundedImageView portraitView;
	private TextView scoreView;
	private TextView percentView;
	private TextView helpedView;
	private TextView introductionView;
	private TextView levelView;

	private LinearLayout answerLayout;
	private LinearLayout messageLayout;
	private LinearLayout questionLayout;
	private LinearLayout settingLayout;
	private LinearLayout moreSettingLayout;

	private View headerView;
	/**
	 * Package-private so MeUserCallback can set it; null until a user is loaded.
	 */
	User user;

	/**
	 * Package-private so MeUserCallback.onFinish can end the refresh animation.
	 */
	PullToRefreshListView listView;
	private ListView innerListView;
	/**
	 * Created lazily on the first non-empty photo and reused on every later refresh.
	 */
	private ImageLoader2 imageLoader;
	private WenWenApplictaion app2;

	private LinearLayout loggedInLayout;
	private Button loginButton;
	private TextView nickNameView;

	public static MeFragment newInstance() {
		MeFragment fragement = new MeFragment();
		return fragement;
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_me, null);
		listView = (PullToRefreshListView) view
				.findViewById(R.id.pull_refresh_list);

		// The wrapped ListView that takes the header and the adapter.
		innerListView = listView.getRefreshableView();
		app2 = (WenWenApplictaion) getActivity().getApplication();
		listView.setOnRefreshListener(new MeRefreshListener(this));
		// Gives the header a time label before the first pull.
		listView.getLoadingLayoutProxy().setLastUpdatedLabel(WenwenUtils.formatUpdateTime(new Date()));
		
		headerView=getActivity().getLayoutInflater().inflate(R.layout.list_head_me, null);
		initViews(headerView);
		// The header is added before setAdapter, which older ListView versions require. It is not
		// selectable, so only its child views' own listeners react.
		innerListView.addHeaderView(headerView,null,false);
		innerListView.setAdapter(new MeListAdapter());
		
		// A user the application already holds is shown at once, with no request.
		user = app2.getCurrentUser();

		if (user == null) {
			loadUser();
		}else {
			refreshUserInfo();
		}

		LogUtils.debug(tag, "onCreateView...");
		return view;
	}

	/**
	 * Binds the header views and shows either the logged-in block or the login button, based on
	 * AccessToken.isLogin. Calling it again re-checks the login state on the same header.
	 */
	private void initViews(View view) {

		portraitView = (RoundedImageView) view.findViewById(R.id.iv_portrait);
		scoreView = (TextView) view.findViewById(R.id.tv_score);
		percentView = (TextView) view.findViewById(R.id.tv_percent);
		helpedView = (TextView) view.findViewById(R.id.tv_helped);
		introductionView = (TextView) view.findViewById(R.id.tv_introduction);
		levelView = (TextView) view.findViewById(R.id.tv_level);

		loggedInLayout = (LinearLayout) view.findViewById(R.id.hiddenll);
		nickNameView = (TextView) view.findViewById(R.id.tv_nick_name);
		loginButton = (Button) view.findViewById(R.id.login);

		answerLayout = (LinearLayout) view.findViewById(R.id.ll_my_answer);
		moreSettingLayout = (LinearLayout) view.findViewById(R.id.ll_more_setting);

		messageLayout = (LinearLayout) view.findViewById(R.id.ll_my_message);
		questionLayout = (LinearLayout) view.findViewById(R.id.ll_my_question);

		settingLayout = (LinearLayout) view.findViewById(R.id.ll_my_setting);

		
		if (AccessToken.isLogin(getActivity())) {
			loggedInLayout.setVisibility(View.VISIBLE);
			loginButton.setVisibility(View.GONE);
		}else {
			loggedInLayout.setVisibility(View.GONE);
			loginButton.setVisibility(View.VISIBLE);
		}
		
		loginButton.setOnClickListener(this);

		answerLayout.setOnClickListener(this);
		moreSettingLayout.setOnClickListener(this);
		
		messageLayout.setOnClickListener(this);
		questionLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		portraitView.setOnClickListener(this);

	}

	/**
	 * Asynchronous: the user arrives in MeUserCallback.onUserLoaded, and onFinish ends the refresh
	 * animation.
	 */
	public void loadUser()
	{
		app2.requestUser(new MeUserCallback(this));
	}

	final void refreshUserInfo(){
		// Ends the refresh first, so the spinner stops even when user is null.
		listView.onRefreshComplete();
		if(user != null)
		{

			nickNameView.setText(user.getName());
			scoreView.setText(String.valueOf(user.getScore()));
			// With null stats, the helped count keeps its previous text.
			if (user.getStats() != null) {
				helpedView.setText(String.valueOf(user.getStats()
						.getNumOfHelpedPeople()));
			}
			introductionView.setText(user.getIntroduction());
			// For example, level 3 shows "LV3".
			levelView.setText("LV" + user.getLevel());
			String photo = user.getPhoto();

			if (!TextUtils.isEmpty(photo))
			{
				// The loader is built once, on the first photo, with a placeholder portrait, a
				// cache named "thumbs/portrait" and no fade-in.
				if (imageLoader == null)
				{
					imageLoader = new ImageLoader(getActivity(), 150);
					imageLoader.setLoadingImage(R.drawable.ic_portrait);
					// If creating the cache throws, only the stack trace is printed and the loader
					// is used without that cache set.
					try
					{
						imageLoader.setImageCache(ImageCache.create(getActivity(),
								"thumbs/portrait"));
					} catch (Exception e)
					{
						e.printStackTrace();
					}
					imageLoader.setImageFadeIn(false);
				}

				imageLoader.loadImage(photo, portraitView);
			}

			percentView.setText(buildPercentText());
		}
	}

	/**
	 * Divides best answers by answers and scales by 100, with one decimal: 3 best of 8 answers
	 * gives 37.5, shown as "37.5%". A null user, null stats or zero answers give "0.0%", which
	 * avoids dividing by zero.
	 */
	private String buildPercentText()
	{
		if (user != null)
		{
			User.Stats stats = user.getStats();
			if (stats != null)
			{
				if (stats.getNumOfAnswers() > 0)
				{
					double percent = (double) stats.getNumOfBestAnswers()
							/ (double) stats.getNumOfAnswers() * 100.0;
					return new StringBuilder(String.format("%.1f", percent))
							.append("%").toString();
				}
			}
		}
		return "0.0%";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		 case R.id.login:
			 // Started from the activity with request code 1, so the result reaches the activity's
			 // onActivityResult.
			 getActivity().startActivityForResult(WenwenUtils.createLoginIntent(getActivity()), 1);
			 break;
			 
		// A portrait click only logs.
		case R.id.iv_portrait: {
			LogUtils.debug(tag,"iv_portrait clicked...");
			break;
		}
		case R.id.ll_my_message: {
			LogUtils.debug(tag,"ll_my_message clicked...");
			Intent intent = new Intent(getActivity(), MessageActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.ll_my_question: {
			LogUtils.debug(tag,"ll_my_question clicked...");
			Intent intent = new Intent(getActivity(),
					QuestionHistoryActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.ll_my_answer: {
			LogUtils.debug(tag,"ll_my_answer clicked...");
			Intent intent = new Intent(getActivity(),
					AnswerHistoryActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.ll_my_setting: {
			LogUtils.debug(tag,"ll_my_setting clicked...");
			Intent intent = new Intent();
			// Passes the current user, null if none is loaded yet, as the "userinfo" extra.
			intent.putExtra("userinfo", user);
			intent.setClass(getActivity(), PersonalSettingActivity.class);
			startActivity(intent);
			break;

		}
		case R.id.ll_more_setting: {
			LogUtils.debug(tag,"ll_more_setting clicked...");

			Intent intent = new Intent(getActivity(), RulesActivity.class);
			startActivity(intent);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		instance = null;

	}

	/**
	 * Code 2 sets the portrait bitmap, code 3 replaces the user and redraws, and code 5 follows a
	 * login. A null obj is ignored for codes 2 and 3.
	 */
	@Override
	public void onUICallback(int what, Object obj) {
		switch (what) {
		case 2:
			if (obj != null)
			{
				portraitView.setImageBitmap((Bitmap) obj);
			}
			break;
		case 3: {

			if (obj != null) {
				user = (User) obj;
				refreshUserInfo();
			}
			break;
		}
		case 5:
			// logged in: the user's rows instead of the login button
			initViews(headerView);
			// Fetches the newly logged-in user's data into the header that was just re-bound.
			loadUser();
			break;
		default:
			break;
		}
	}

	
}
