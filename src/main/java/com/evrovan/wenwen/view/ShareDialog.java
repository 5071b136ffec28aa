/*
 * Share and favorite dialog. Its buttons share to WeChat chat, WeChat Moments, QQ or Qzone,
 * collect the current item, or show a report toast. onCreate builds the panel and derives pageType
 * and collectionId from the host activity's class. Each share logs a click event and dismisses the
 * dialog. Collect is gated by a per-id boolean preference, which CollectionResponseHandler resets
 * when the request fails.
 */
package com.evrovan.wenwen.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.activity.ArticleActivity;
import com.evrovan.wenwen.activity.BonusDetailActivity;
import com.evrovan.wenwen.activity.PoetryActivity;
import com.evrovan.wenwen.activity.QuestionDetailActivity;
import com.evrovan.wenwen.activity.RiddleSearchActivity;
import com.evrovan.wenwen.activity.RiddlerResultActivity;
import com.evrovan.wenwen.activity.WebViewBaseActivity;
import com.evrovan.wenwen.bean.AccessToken;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.net.ToastResponseHandler;
import com.evrovan.wenwen.statistics.StatLogger;
import com.evrovan.wenwen.utils.PrefsHelper;
import com.evrovan.wenwen.utils.ShareUtils;
import com.evrovan.wenwen.utils.ToastUtils;

import java.net.URLEncoder;

public class ShareDialog extends Dialog implements View.OnClickListener {

	/**
	 * Package-private so CollectionResponseHandler can show toasts on the host activity.
	 */
	Activity activity;
	private View contentView;
	private LinearLayout weixinLayout;
	private LinearLayout pengyouLayout;
	private LinearLayout qqFriendsLayout;
	private LinearLayout qzoneLayout;
	private LinearLayout collectionLayout;
	private LinearLayout reportLayout;

	private String title;
	private String url;
	private String content;
	private String imageUrl;
	private Bitmap bitmap;
	private String questionId;
	private String pageType;
	/**
	 * Preferences key for the collect flag. It stays null unless the host is a poetry, question or
	 * article activity.
	 */
	String collectionId;
	private String altContent;
	private String altQqContent;
	// 朋友圈用
	private String titleText;
	private String shareUrl;

	/**
	 * Package-private with no setter here; when set, it is told about every dismissal.
	 */
	ShareDismissCallback dismissCallback;

	public ShareDialog(String title, String url, String content, Activity activity,String questionId) {
		super(activity, R.style.ContentOverlay);
		this.title = title;
		this.url = url;
		this.activity = activity;
		this.content = content;
		this.questionId=questionId;
	}

	/**
	 * Supplying titleText switches Moments sharing to shareUrl with an appended title parameter.
	 */
	public ShareDialog(String title, String url, String content, Activity activity,String questionId,String titleText,String shareUrl) {
		super(activity, R.style.ContentOverlay);
		this.title = title;
		this.url = url;
		this.activity = activity;
		this.content = content;
		this.questionId=questionId;
		this.titleText=titleText;
		this.shareUrl=shareUrl;
	}
	/**
	 * imageUrl goes to the QQ and Qzone shares, and bitmap to the WeChat shares.
	 */
	public ShareDialog(String title, String url, String content,String imageUrl,Bitmap bitmap, Activity activity,String questionId) {
		this(title,url,content,activity,questionId);
		this.imageUrl = imageUrl;
		this.bitmap=bitmap;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setWindowAnimations(R.style.dialog_enterstyle_2);

		// Inflated with no parent, then attached below with fill-parent layout params.
		contentView = getLayoutInflater().inflate(R.layout.dialog_share_collection, null);
		weixinLayout = (LinearLayout) contentView.findViewById(R.id.ll_weixin);
		pengyouLayout = (LinearLayout) contentView.findViewById(R.id.ll_pengyou);
		qqFriendsLayout = (LinearLayout) contentView.findViewById(R.id.ll_qq_friends);
		qzoneLayout = (LinearLayout) contentView.findViewById(R.id.ll_qzone);
		collectionLayout = (LinearLayout) contentView.findViewById(R.id.ll_collection);
		reportLayout = (LinearLayout) contentView.findViewById(R.id.ll_report);

		collectionLayout.setOnClickListener(this);
		reportLayout.setOnClickListener(this);
		weixinLayout.setOnClickListener(this);
		pengyouLayout.setOnClickListener(this);
		qqFriendsLayout.setOnClickListener(this);
		qzoneLayout.setOnClickListener(this);

		setCanceledOnTouchOutside(true);
		addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The dialog is 90% of the display width, for example 1080 gives 972, and only as tall as
		// its content.
		lp.width = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.9); // 宽度
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
		getWindow().setAttributes(lp);

		setTitle(null);

		// Poetry and article pages use content as the favorite id, and question pages use
		// questionId. Any other activity leaves pageType and collectionId null.
		if(activity instanceof PoetryActivity){
			pageType = "poem";
			collectionId = content;
		}else if(activity instanceof QuestionDetailActivity){
			pageType = "question";
			collectionId = questionId;
		}else if(activity instanceof ArticleActivity){
			pageType = "article";
			collectionId = content;
		}
	}

	@Override
	public void onClick(View v) {
		// WeChat shares use altContent when it is set; QQ and Qzone use altQqContent. Otherwise
		// both use content.
		String temp = content;
		String temp2 = content;
		if (altContent != null) temp = altContent;
		if (altQqContent != null) temp2 = altQqContent;
		switch (v.getId()) {
			case R.id.ll_weixin:
				trackEvent("shareWx");
				ShareUtils.shareToWeixinSession(title, url, temp, bitmap, activity);
				dismiss();
				break;
			case R.id.ll_pengyou:
				trackEvent("sharePyq");
				if (titleText != null) {
					String shareUrlPengyou="";
					// Logged-in users share their titleText in the link. Otherwise a fixed
					// placeholder title is encoded instead.
					if (AccessToken.isLogin(activity)) {
						shareUrlPengyou=shareUrl+"&title="+URLEncoder.encode(titleText);
					}else {
						shareUrlPengyou=shareUrl+"&title="+URLEncoder.encode("我以诗寄情，其实我心里想的是...");
					}
					ShareUtils.shareToWeixinTimeline(titleText, titleText, shareUrlPengyou, bitmap, activity);
					Log.e("pyq",shareUrlPengyou);
				}else{
					// Without titleText, url is passed as both title and description, and the
					// chosen content as the third argument.
					ShareUtils.shareToWeixinTimeline(url, url, temp, bitmap, activity);
				}
				dismiss();
				break;
			case R.id.ll_qq_friends:
				trackEvent("shareQq");
				ShareUtils.shareToQQ(title, url, temp2, imageUrl, activity);
				dismiss();
				break;
			case R.id.ll_qzone:
				trackEvent("shareQzone");
				ShareUtils.shareToQZone(title, url, temp2, imageUrl, activity);
				dismiss();
				break;
			case R.id.ll_collection:
				// Per-id flag defaults to true. It is cleared before the request completes, so a
				// second tap meanwhile shows the already-collected toast; a failure sets it again.
				if (PrefsHelper.getBoolean(collectionId,true)) {
					PrefsHelper.putBoolean2(collectionId,false) ;
					collect();
				} else {
					ToastUtils.showToast(activity, "已经收藏");
				}
				// Collecting leaves the dialog open, unlike the share buttons.
				break;
			case R.id.ll_report:
				ToastUtils.showToast(activity, "举报");
				break;
		}
	}

	/** 收藏 */
	private void collect(){
		// The favorite request sends pageType, questionId and content. The response handler
		// reloads the list or resets the flag.
		ApiClient.getInstance(this.activity).addFavorite(this.activity,pageType, questionId, content, new CollectionResponseHandler(this,activity));
	}

	/**
	 * 加载收藏列表
	 */
	final void loadCollectionList() {
		// Called only after a successful collect. It requests favorites from offset or page 0,
		// with a toast handler tagged "collectionlist".
		ApiClient.getInstance(activity).getFavorites(activity, 0,new ToastResponseHandler(activity, "collectionlist"));
	}
	/**
	 * Maps the host activity class to a page name for the click log; the first matching check
	 * wins. RiddleSearchActivity and unlisted activities log with a null name.
	 */
	private void trackEvent(String type) {
		String n = null;
		if (activity instanceof QuestionDetailActivity) {
			n = "QuestionDetailViewController";
		} else if (activity instanceof ArticleActivity) {
			n = "PageDailyDetail";
		} else if (activity instanceof PoetryActivity) {
			n = "WWAcrosticViewController";
		} else if (activity instanceof BonusDetailActivity) {
			n = "WW7YearActivityViewController";
		} else if (activity instanceof WebViewBaseActivity) {
			n = "WorldTopViewController";
		} else if (activity instanceof RiddlerResultActivity) {
			n = "WWRiddleGameFinishViewController";
		} else if (activity instanceof RiddleSearchActivity) {
			//no name
		}
		StatLogger.logClickWithoutTarget(type, n, null, activity);
	}

	@Override
	public void dismiss() {
		// Fires for every dismissal, including the automatic one after each share.
		if (dismissCallback != null) {
			dismissCallback.onDismiss();
		}
		super.dismiss();
	}
}
