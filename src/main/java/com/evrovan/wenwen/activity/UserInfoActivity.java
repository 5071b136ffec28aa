/*
 * Fills the profile screen in two passes. onCreate first shows the name, level and portrait
 * carried by the intent, then loadUserInfo asks the server, with UserInfoResponseCallback handling
 * the answer. setupUserType chooses which block is visible and stores the type in userType.
 * updateUserView redraws the fields from loadedUser, and a type of 0 reuses the stored type. While
 * firstLoad is true, a spinner shows in the action bar.
 */
package com.evrovan.wenwen.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.SimpleUser;
import com.evrovan.wenwen.bean.User;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.utils.WenwenUtils;
import com.evrovan.wenwen.utils.images.ImageCache;
import com.evrovan.wenwen.utils.images.ImageLoader;

/**
 * 用户资料。 Shows the user of the "user_info" extra (a SimpleUser) at once, then loads the full
 * profile with ApiClient.getUser. Real users show their profile and statistics; pseudo and system
 * users only their name and portrait.
 */
public class UserInfoActivity extends BaseActivity {

	static final String TAG = UserInfoActivity.class.getSimpleName();

	/** the user of the intent */
	SimpleUser user;
	/** the user loaded from the server */
	User loadedUser;
	/** 1：普通用户，2：系统用户，3：非伪用户 */
	private int userType;
	/**
	 * Starts true; onCreateOptionsMenu reads it to decide whether the progress item is visible.
	 */
	boolean firstLoad = true;
	/** shown while the profile loads */
	MenuItem progressItem;

	private ImageLoader imageLoader;
	private ImageView portraitView;
	private TextView nicknameView;
	private TextView levelView;
	private TextView genderView;
	private TextView locationView;
	private TextView introductionView;
	private TextView keywordView;
	private TextView scoreView;
	private TextView answersView;
	private TextView bestAnswersView;
	private TextView helpedView;
	private TextView agreementsView;
	private View detailLayout;
	private TextView typeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		setActionBarTitle("个人资料");
		user = (SimpleUser) getIntent().getSerializableExtra("user_info");

		// ic_portrait shows while a portrait loads; portraits are cached under "thumbs/portrait"
		// and appear without a fade.
		imageLoader = new ImageLoader(this, 150);
		imageLoader.setLoadingImage(R.drawable.ic_portrait);
		imageLoader.setImageCache(ImageCache.create(this, "thumbs/portrait"));
		imageLoader.setFadeIn(false);

		portraitView = (ImageView) findViewById(R.id.user_info_portrait);
		nicknameView = (TextView) findViewById(R.id.user_info_nickname);
		levelView = (TextView) findViewById(R.id.user_info_level);
		genderView = (TextView) findViewById(R.id.user_info_gender);
		locationView = (TextView) findViewById(R.id.user_info_location);
		introductionView = (TextView) findViewById(R.id.user_info_introduction);
		keywordView = (TextView) findViewById(R.id.user_info_keyword);
		scoreView = (TextView) findViewById(R.id.user_info_score);
		answersView = (TextView) findViewById(R.id.user_info_answers);
		bestAnswersView = (TextView) findViewById(R.id.user_info_best_answers);
		helpedView = (TextView) findViewById(R.id.user_info_helped);
		agreementsView = (TextView) findViewById(R.id.user_info_agreements);
		detailLayout = findViewById(R.id.user_info_detail);
		typeView = (TextView) findViewById(R.id.user_info_type);

		// Without the extra, nothing is shown and no request is made.
		if (user != null) {
			nicknameView.setText(user.getNickname());
			// "LV" is prefixed only when a level exists, e.g. level "5" shows as LV5.
			if (!TextUtils.isEmpty(user.getLevel())) {
				levelView.setText("LV" + user.getLevel());
			}
			if (!TextUtils.isEmpty(user.getPhoto())) {
				imageLoader.load(WenwenUtils.toWenwenPicUrl(user.getPhoto()), portraitView);
			}
			loadUserInfo(user.getId());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		progressItem = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, R.string.loading);
		progressItem.setActionView(new ProgressBar(this));
		progressItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		// A menu created after firstLoad has turned false adds the item hidden.
		progressItem.setVisible(firstLoad);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// 回到本页时刷新
		new UserInfoRefreshListener(this).onReady();
	}

	/**
	 * Loads the profile of the user with the id; UserInfoResponseCallback shows it.
	 */
	void loadUserInfo(String id) {
		// A null or empty id sends no request, so only the intent's basic fields stay on screen.
		if (TextUtils.isEmpty(id)) {
			return;
		}
		ApiClient.getInstance(this).getUser(this, id,
				new UserInfoResponseCallback(this, getApplicationContext()));
	}

	/**
	 * Chooses the views for the user type (on the first load) and shows the user.
	 */
	void setupUserType(int type) {
		userType = type;
		// Only type 3 shows the detail block; type 2 gets the 系统用户 label, and any other value,
		// including 1, gets the no-profile text.
		if (type == 3) {
			detailLayout.setVisibility(View.VISIBLE);
			typeView.setVisibility(View.GONE);
		} else {
			detailLayout.setVisibility(View.GONE);
			typeView.setVisibility(View.VISIBLE);
			typeView.setText(type == 2 ? "系统用户" : "该用户暂无资料");
		}
		updateUserView(type);
	}

	/**
	 * Shows loadedUser. A type of 0 keeps the type chosen on the first load.
	 */
	void updateUserView(int type) {
		// 0 means keep the stored type, e.g. updateUserView(0) after setupUserType(3) still fills
		// in the details.
		if (type == 0) {
			type = userType;
		}
		// setupUserType has already stored the type by this point, even when there is no user to
		// draw yet.
		if (loadedUser == null) {
			return;
		}
		User u = loadedUser;
		// An empty nickname falls back to the account name.
		nicknameView.setText(!TextUtils.isEmpty(u.getNickname()) ? u.getNickname() : u.getName());
		if (!TextUtils.isEmpty(u.getPhoto())) {
			imageLoader.load(WenwenUtils.toWenwenPicUrl(u.getPhoto()), portraitView);
		}
		// The title follows the level after a space when it is present, e.g. level 3 with title T
		// gives "LV3 T"; otherwise the text is just "LV3".
		levelView.setText(TextUtils.isEmpty(u.getTitle()) ? "LV" + u.getLevel()
				: "LV" + u.getLevel() + " " + u.getTitle());
		// Other types stop here, because their detail block is hidden.
		if (type != 3) {
			return;
		}
		genderView.setText(TextUtils.isEmpty(u.getGender()) ? "" : u.getGender());
		locationView.setText(TextUtils.isEmpty(u.getLocation()) ? "未设置" : u.getLocation());
		introductionView.setText(TextUtils.isEmpty(u.getIntroduction()) ? "这个人很懒，什么都没留下"
				: u.getIntroduction());
		// Keywords are joined with two spaces; a null or empty list shows 未设置.
		if (u.getKeyword() != null && !u.getKeyword().isEmpty()) {
			keywordView.setText(TextUtils.join("  ", u.getKeyword()));
		} else {
			keywordView.setText("未设置");
		}
		scoreView.setText(String.valueOf(u.getScore()));
		// Without stats, the four counters keep whatever they showed before.
		if (u.getStats() != null) {
			answersView.setText(String.valueOf(u.getStats().getNumOfAnswers()));
			bestAnswersView.setText(String.valueOf(u.getStats().getNumOfBestAnswers()));
			helpedView.setText(String.valueOf(u.getStats().getNumOfHelpedPeople()));
			agreementsView.setText(String.valueOf(u.getStats().getNumOfAgreements()));
		}
	}
}
