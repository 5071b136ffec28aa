/*
 * Drives a user-info panel: bindViews finds the views, wires clicks, requests today's rank and
 * shows the current user, and showUser, handleMessage and the refresh methods update it
 * afterwards. showUser switches between logged-in and logged-out layouts according to the stored
 * access token, asking the application for a user when none is given. It owns a LevelItem for the
 * sign-in level animation and implements LevelListener so the text level label can come back;
 * setLevelItemVisible keeps that label and the level row opposite. Every click goes to the drawer
 * listener first and then opens the matching activity.
 */
package com.evrovan.wenwen.view.item;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.activity.AboutActivity;
import com.evrovan.wenwen.activity.AnswerHistoryActivity;
import com.evrovan.wenwen.activity.CollectionActivity;
import com.evrovan.wenwen.activity.EditTextActivity;
import com.evrovan.wenwen.activity.MessageActivity;
import com.evrovan.wenwen.activity.PersonalSettingActivity;
import com.evrovan.wenwen.activity.QuestionHistoryActivity;
import com.evrovan.wenwen.activity.RankActivity;
import com.evrovan.wenwen.activity.RulesActivity;
import com.evrovan.wenwen.activity.SettingActivity;
import com.evrovan.wenwen.bean.AccessToken;
import com.evrovan.wenwen.bean.User;
import com.evrovan.wenwen.bean.User.Stats;
import com.evrovan.wenwen.global.WenWenApplictaion;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.statistics.StatLogger;
import com.evrovan.wenwen.utils.LogUtils;
import com.evrovan.wenwen.utils.PrefsHelper;
import com.evrovan.wenwen.utils.WenwenUtils;
import com.evrovan.wenwen.utils.images.ImageCache;
import com.evrovan.wenwen.utils.images.ImageLoader;
import com.evrovan.wenwen.utils.images.ImageLoader2;
import com.evrovan.wenwen.view.RoundedImageView;

public class MyInfoController extends AbstractUIView implements View.OnClickListener,LevelListener
{
    private static final String TAG = MyInfoController.class.getSimpleName();
    private TextView notLoginView;
    private LinearLayout loggedInLayout;
    private View firstRowView;
    private View secondRowView;
    private LinearLayout rankBar;
    private ImageView genderView;
    private View divider1;
    private View divider2;
    private View divider3;
    private LinearLayout collectionLayout;
    private View divider4;
    private View statusBarView;
    private LinearLayout feedbackLayout;
    /**
     * The user shown last; also the object sent as the "userinfo" extra when personal settings
     * open.
     */
    User user;
    private ImageLoader2 imageLoader;
    private RoundedImageView portraitView;
    private TextView scoreText;
    private TextView percentText;
    private TextView helpedText;
    private TextView nickNameText;
    private TextView introText;
    TextView levelText;
    private LinearLayout answerLayout;
    private LinearLayout questionLayout;
    private LinearLayout settingLayout;
    private LinearLayout rulesLayout;
    private LinearLayout appSettingLayout;
    private LinearLayout hiddenLayout;
    private View levelItemView ;
    private LevelItem levelController;
    TextView rankText;
    TextView rankLabelText;
    TextView answerCountText;
    private DrawerItemClickListener drawerListener ;
    /**
     * Starts true in the constructor and changes only in setLoggedInViews.
     */
    private boolean loggedIn;
    private View rootView;
    FragmentActivity activity;
    /** 今日签到 */
    private LinearLayout signInLayout;
    protected WenWenApplictaion app;

    public MyInfoController(View rootView, FragmentActivity activity, DrawerItemClickListener drawerListener)
    {
        this.loggedIn = true;
        this.rootView = rootView;
        this.activity = activity;
        this.drawerListener = drawerListener;
        this.app = (WenWenApplictaion) activity.getApplication();
    }

	public void bindViews() {
		portraitView = (RoundedImageView) rootView.findViewById(R.id.iv_portrait);
		scoreText = (TextView) rootView.findViewById(R.id.tv_score);
		percentText = (TextView) rootView.findViewById(R.id.tv_percent);
		helpedText = (TextView) rootView.findViewById(R.id.tv_helped);
		introText = (TextView) rootView.findViewById(R.id.tv_introduction);
		hiddenLayout = (LinearLayout) rootView.findViewById(R.id.hiddenll);
        // Clipping is turned off only from Honeycomb on, letting children draw outside
        // hiddenLayout's bounds.
        if (android.os.Build.VERSION.SDK_INT >=android.os.Build.VERSION_CODES.HONEYCOMB)
        {
            hiddenLayout.setClipChildren(false);
        }
		nickNameText = (TextView) rootView.findViewById(R.id.tv_nick_name);
		levelText =(TextView) rootView.findViewById(R.id.tv_level);
		genderView = (ImageView) rootView.findViewById(R.id.gender);
	    answerLayout = (LinearLayout) rootView.findViewById(R.id.ll_my_answer);
	    rulesLayout = (LinearLayout)rootView.findViewById(R.id.ll_my_rules);
	    questionLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_my_question);
	    settingLayout = (LinearLayout) rootView.findViewById(R.id.ll_my_setting);
	    appSettingLayout = (LinearLayout) rootView.findViewById(R.id.ll_setting);
	    collectionLayout = (LinearLayout)rootView.findViewById(R.id.ll_my_collection);
	    feedbackLayout = (LinearLayout)rootView.findViewById(R.id.ll_feedback);
	    rankText = (TextView) rootView.findViewById(R.id.rank_of_today);
	    rankLabelText = (TextView)rootView.findViewById(R.id.tv_rank_label);
	    answerCountText = (TextView) rootView.findViewById(R.id.answer_of_today);
	    notLoginView = (TextView)rootView.findViewById(R.id.not_login);

		loggedInLayout = (LinearLayout)rootView.findViewById(R.id.logined);
		statusBarView = rootView.findViewById(R.id.status_bar);
		rankBar = (LinearLayout)rootView.findViewById(R.id.rankbar);
        levelItemView = rootView.findViewById(R.id.item_level);
        signInLayout = (LinearLayout) rootView.findViewById(R.id.ll_sign_in);

        firstRowView =  rootView.findViewById(R.id.ll1);
        secondRowView = rootView.findViewById(R.id.ll2);
        divider1 = rootView.findViewById(R.id.dv1);
        divider2 = rootView.findViewById(R.id.dv2);
        divider3 = rootView.findViewById(R.id.dv3);
        divider4 = rootView.findViewById(R.id.dv4);
	    
	    feedbackLayout.setOnClickListener(this);
	    rankBar.setOnClickListener(this);
        answerLayout.setOnClickListener(this);
        rulesLayout.setOnClickListener(this);
        questionLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        appSettingLayout.setOnClickListener(this);
        notLoginView.setOnClickListener(this);
        portraitView.setOnClickListener(this);
	    collectionLayout.setOnClickListener(this);
		
		// The LevelItem must exist before showUser, because showUser calls
		// levelController.initViews.
		user = app.getCurrentUser();
        loadUserInfo();
        levelController = new LevelItem(levelItemView,this,activity);
        showUser(user);
	}

	public void loadUserInfo() {
			if (AccessToken.isLogin(activity))
			{
			// Only a logged-in user has a token uid to request today's rank for; the result goes
			// to RankResponseHandler with this controller.
			ApiClient.getInstance(activity).getRankOfToday(activity,AccessToken.getAccessToken(activity).w_uid, 3,  new RankResponseHandler(this,activity));
			}

	}

    /**
     * 显示或隐藏今日签到
     */
    public void setSignInVisibility(int visibility)
    {
        signInLayout.setVisibility(visibility);
    }

    /**
     * 今日签到：显示等级条并播放该用户的等级动画
     */
    public void showSignIn(User user)
    {
        // Showing the level row also hides the text label, before the animation starts.
        setLevelItemVisible(View.VISIBLE);
        startLevelAnim(user);
    }

    /**
     * 重新请求今日排名
     */
    public void refreshUserInfo()
    {
        loadUserInfo();
    }

    /**
     * 重新请求未读消息数，显示在消息角标上
     */
    public void refreshMessages()
    {
        // client_id is null when never stored; the count result is handled by
        // MessageCountCallback.
        String cid = PrefsHelper.getStringOrDefault("client_id", null);
        ApiClient.getInstance(activity).checkUpdate(activity, cid, new MessageCountCallback(this, activity));
    }

    public void startLevelAnim(User user)
    {
        LogUtils.debug(TAG,"start level anim...");
        // Needs bindViews to have run, since levelController is created there.
        levelController.showLevel(user);
    }

    public void setLevelItemVisible(int visible)
    {
        LogUtils.debug(TAG,"setLevelItemVisible" +visible);
        levelItemView.setVisibility(visible);
        // The text label and the level row are kept opposite: GONE for the row shows the label,
        // while VISIBLE or INVISIBLE hides it.
        if(visible == View.GONE)
        {
            levelText.setVisibility(View.VISIBLE);
        }
        else{
            levelText.setVisibility(View.GONE);
        }


    }
	public void showUser(User user)
	{

	    // The layout follows the stored access token, not the argument, so a null user still gets
	    // the logged-in layout.
	    if(AccessToken.isLogin(activity))
	    {   
	    	setLoggedInViews(true);
	    	statusBarView.setVisibility(View.GONE);
	    	// With no user yet the application is asked for one through UserChangeListener, and
	    	// the fields keep their current text.
	    	if(user == null){
	    		loadUserFromApp();
	    	}else {
				nickNameText.setText(user.getName());
				String gender = user.getGender();
				if (gender != null) {
					genderView.setVisibility(View.VISIBLE);
					// Only these two values pick an icon; any other non-null gender keeps the view
					// visible with whatever image it already had.
					if (gender.equals("男")) {
						genderView.setImageResource(R.drawable.male_icon);
					} else if (gender.equals("女")) {
						genderView.setImageResource(R.drawable.female_icon);
					}
				} else {
					genderView.setVisibility(View.GONE);
				}

				scoreText.setText(String.valueOf(user.getScore()));
				// Without stats the helped count keeps its previous text.
				if (user.getStats() != null) {
					helpedText.setText(String.valueOf(user.getStats().getNumOfHelpedPeople()));
				}

				introText.setText(user.getIntroduction());
				if (!TextUtils.isEmpty(user.getPhoto()))
				{
					// The loader is built on the first photo and reused; a failing cache creation
					// is only printed, so setup continues.
					if (imageLoader == null) {
						imageLoader = new ImageLoader(activity, 150);
						imageLoader.setLoadingImage(R.drawable.ic_portrait);
						try {
							imageLoader.setImageCache(ImageCache.create(activity, "thumbs/portrait"));
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						imageLoader.setImageFadeIn(false);
					}
					LogUtils.debug(TAG, "load photo->" + user.getPhoto());
					imageLoader.loadImage(user.getPhoto(), portraitView);
				}
				percentText.setText(formatBestAnswerRate(user));

				levelText.setText("LV" + user.getLevel());

				// Prepares the level row's views and animations so a later showSignIn can play
				// them.
				levelController.initViews();
				this.user = user;
			}
	    }else {
	    	setLoggedInViews(false);
	    	portraitView.setImageResource(R.drawable.ic_portrait);
	    	statusBarView.setVisibility(View.VISIBLE);
		}
	}
	
	private void setLoggedInViews(boolean flag){
		if(flag){
			firstRowView.setVisibility(View.VISIBLE);
            secondRowView.setVisibility(View.VISIBLE);
			questionLayout.setVisibility(View.VISIBLE);
			answerLayout.setVisibility(View.VISIBLE);
			settingLayout.setVisibility(View.VISIBLE);
			loggedInLayout.setVisibility(View.VISIBLE);
			divider1.setVisibility(View.VISIBLE);
			divider2.setVisibility(View.VISIBLE);
			divider3.setVisibility(View.VISIBLE);
			notLoginView.setVisibility(View.GONE);
		}else{
			firstRowView.setVisibility(View.GONE);
            secondRowView.setVisibility(View.GONE);
			divider1.setVisibility(View.GONE);
			divider2.setVisibility(View.GONE);
			divider3.setVisibility(View.GONE);
			divider4.setVisibility(View.GONE);
			questionLayout.setVisibility(View.GONE);
			answerLayout.setVisibility(View.GONE);
			collectionLayout.setVisibility(View.GONE);
			levelText.setVisibility(View.GONE);
			// A fresh Handler posts HideViewTask with a 1 ms delay, so it runs after this method
			// has finished changing visibility.
			Handler h = new Handler();
			h.postDelayed(new HideViewTask(this), 1);
			settingLayout.setVisibility(View.GONE);
			loggedInLayout.setVisibility(View.GONE);
			notLoginView.setVisibility(View.VISIBLE);
		}
		this.loggedIn=flag;
	}
	
	public boolean isLoggedIn(){
		return this.loggedIn;
	}
	
	/**
	 * Formats the best-answer share with one decimal; a null user gives 0.0%.
	 */
	private String formatBestAnswerRate(User user)
	{
		if (user == null)
		{
			return "0.0%";
		}
		
		Stats stats = user.getStats();
		// Both counts must be positive; answers with no best answer, or no stats, give 0.0%.
		if (stats != null && stats.getNumOfAnswers()>0 && stats.getNumOfBestAnswers()>0)
		{
			// Cast to double before dividing: 3 best of 8 answers gives 0.375, then 37.5 and the
			// text "37.5%".
			double rate = (double)stats.getNumOfBestAnswers()/ (double)stats.getNumOfAnswers();
			rate *= 100;
			return new StringBuilder(String.format("%.1f", rate)).append("%").toString(); 
		}
		
		return "0.0%";
	}
	
	public void loadUserFromApp()
	{
		this.app.requestUser(new UserChangeListener(this));	
	}
	
	@Override
	public void onClick(View v)
	{
		Intent intent;
	    // The drawer listener sees every click first, whichever view it came from; the switch then
	    // opens the target.
	    if (drawerListener!=null)
	    {
	    	drawerListener.onDrawerItemClick(v);
	    }
	    
	    switch (v.getId()) {
	    case R.id.ll_feedback:
	    	 intent = new Intent(activity,EditTextActivity.class);
             intent.putExtra("type", 1);
             activity.startActivity(intent);
	    	break;
	    case R.id.iv_portrait:
	    	LogUtils.debug(TAG, "iv_portrait clicked...");
            if (AccessToken.isLogin(activity))
			{
				// The check reads the application's current user, while the extra carries this
				// controller's user field.
				if (app.getCurrentUser()!=null)
				{
					intent = new Intent();
                    intent.putExtra("userinfo",user);
                    intent.setClass(activity, PersonalSettingActivity.class);
                    activity.startActivity(intent);
				}
			} else {
				intent = WenwenUtils.createLoginIntent(activity);
				// Without a login the login screen opens with request code 1, the same code the
				// not_login row uses.
				activity.startActivityForResult(intent,
						1);
			}

			break;
		case R.id.ll_my_message:
			LogUtils.debug(TAG, "ll_my_message clicked...");
			activity.startActivity(new Intent(activity, MessageActivity.class));
			break;
		case R.id.ll_my_question:
			LogUtils.debug(TAG, "ll_my_question clicked...");
			activity.startActivity(new Intent(activity,QuestionHistoryActivity.class));
			break;
		case R.id.ll_my_answer:
			LogUtils.debug(TAG, "ll_my_answer clicked...");
			activity.startActivity(new Intent(activity,AnswerHistoryActivity.class));
			break;
		case R.id.ll_my_setting:
			LogUtils.debug(TAG, "ll_my_setting clicked...");
			intent = new Intent() ;
			intent.putExtra("userinfo",user);
            intent.setClass(activity, PersonalSettingActivity.class);
            activity.startActivity(intent);
            // Only this click logs a statistic.
            StatLogger.logClickWithoutTarget("myInfobtn", "MyInfoViewController", null, activity);
			
			break;
		case R.id.ll_setting:
			intent = new Intent(activity,SettingActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.ll_more_setting:
			LogUtils.debug(TAG, "ll_more_setting clicked...");
			intent = new Intent(activity,AboutActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.ll_my_rules:
			LogUtils.debug(TAG, "ll_my_rules clicked...");
			intent = new Intent(activity, RulesActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.not_login:
			intent = WenwenUtils.createLoginIntent(activity);
			activity.startActivityForResult(intent, 1);
			break;
		case R.id.rankbar:
			intent = new Intent(activity,RankActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.ll_my_collection:
			intent = new Intent(activity,CollectionActivity.class);
			activity.startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Results from loaders: 2 carries a portrait Bitmap and 3 a User; null data and other codes
	 * are ignored.
	 */
	public void handleMessage(int what, Object data)
	{
		switch (what)
		{
			case 2: //加载头像完成
				if (data!=null)
				{
					Bitmap bitmap = (Bitmap)data;
					portraitView.setImageBitmap(bitmap);
				}
				break;
			case 3: //加载完user
				if (data!=null)
				{
					user = (User)data;
					// Stores the user and redraws every field through showUser.
					showUser(user);
				}
				break;
		}
	}

	@Override
	public void showLevelText()
	{
	    // Brings back the text label that setLevelItemVisible hides while the level row is shown.
	    levelText.setVisibility(View.VISIBLE);
	}
}
