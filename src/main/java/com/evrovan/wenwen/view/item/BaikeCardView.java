/*
 * Renders an encyclopedia-paragraph card inside a host activity: a title, an optional image, and
 * summary text that flows beside the image and then continues below it. The constructor reads the
 * data into content, imageUrl, url and title. bindViews finds the views in the activity, measures
 * screen width and text size, and posts LayoutRunnable, which calls refreshView 100 ms later.
 * refreshView shows the image and runs layoutText, which splits content between contentView, next
 * to the image, and bottomView, underneath it. Taps, the image and the load-more row all call
 * openUrl. A long press opens a copy popup, whose listener copies both text parts.
 */
package com.evrovan.wenwen.view.item;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.activity.WebViewBaseActivity;
import com.evrovan.wenwen.bean.container.SearchDetailContainer;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.statistics.StatLogger;
import com.evrovan.wenwen.utils.DensityUtils;
import com.evrovan.wenwen.utils.LogUtils;
import com.evrovan.wenwen.utils.WenwenUtils;
import com.evrovan.wenwen.utils.images.ImageCache;
import com.evrovan.wenwen.utils.images.ImageLoader;
import com.evrovan.wenwen.utils.images.ImageLoader2;

public class BaikeCardView extends AbstractUIView {

	private static final String logTag = BaikeCell.class.getSimpleName();

	FragmentActivity activity;
	private String content;

	private ImageView imageView;
	private LinearLayout loadMoreLayout;

	private String searchKey;
	private TextView titleView;

	private ImageLoader2 imageLoader;
	private float textSize;
	private int screenWidth;
	private Paint paint;
	private String imageUrl;
	private SearchDetailContainer.Baikepara baikeData;

	TextView contentView;
	TextView bottomView;
	private LinearLayout typeContainer;
	private LinearLayout paragraphBar;

	

	private ListView typeList;
	private TextView typeTitle;
	String url;
	GestureDetector gestureDetector;
	private ImageView arrowView;
	PopupWindow copyPopup;

	/**
	 * Number of leading content characters placed in contentView beside the image. The rest goes
	 * to bottomView.
	 */
	int visibleCharCount = 0;

	/**
	 * Pixel budget for the beside-image text, equal to visibleCharCount times textSize.
	 * expandVisibleCount compares the measured text width against it.
	 */
	float visibleWidth = 0;

	private View.OnTouchListener touchListener = new GestureTouchListener(this);

	private String title;

	/**
	 * When the data is null, nothing is assigned and every field keeps its default. Image caching
	 * in memory is turned off, but a disk cache under a thumbs subfolder is set.
	 */
	public BaikeCardView(SearchDetailContainer.Baikepara paramBaikepara,
			String paramString, FragmentActivity paramBFActivity) {
		if (paramBaikepara != null) {
			this.searchKey = paramString;
			this.baikeData = paramBaikepara;
			this.activity = paramBFActivity;
			this.imageLoader = new ImageLoader(paramBFActivity, 300);
			this.imageLoader.setImageCache(ImageCache.getDiskCache(
					paramBFActivity, "thumbs/baike"));
			this.imageLoader.setCacheEnabled(false);
			gestureDetector = new GestureDetector(paramBFActivity,
					new CardGestureListener(this));
			parseData();
		}
	}

	private void hideTypeContainer() {
		if (typeContainer != null) {
			typeContainer.setVisibility(View.GONE);
		}
	}

	private void hideParagraphBar() {
		paragraphBar.setVisibility(View.GONE);
	}

	/**
	 * content falls back from the paragraph text, to the entry's basic content, to a fixed
	 * placeholder, so it is never empty afterwards. url is built only when both the lid and the
	 * paragraph anchor are non-null. Otherwise it stays null, refreshView hides the load-more row,
	 * and openUrl does nothing. The title joins the entry title with the paragraph title.
	 */
	private void parseData() {
		content = baikeData.getParagraph().getContent();

		imageUrl = WenwenUtils.toBaikePicUrl(baikeData.getImage());
		if (TextUtils.isEmpty(content)) {
			String basicContent = baikeData.getContent();
			if (TextUtils.isEmpty(basicContent)) {
				content = "暂无摘要内容";
			} else {
				content = basicContent;
			}
		}

		if ((baikeData.getLid() != null)&&(baikeData.getParagraph().getAnchor()!= null)){
			url = ("http://wiki.m.search.example/lemmaInfo.jsp?lid="
					+ baikeData.getLid() + "#" + baikeData.getParagraph()
					.getAnchor());
		} 
		title = baikeData.getTitle() + baikeData.getParagraph().getTitle();
	}

	/**
	 * The image slot is a 110 dp square, so the same pixel value is passed as both width and
	 * height. Without an image, layoutText(0, 0) works out zero lines and zero characters beside
	 * the image. The loop there then ends at 0, and the whole content goes to bottomView.
	 */
	final void refreshView() {
		int i = 0;
		hideTypeContainer();
		hideParagraphBar();
		int j = DensityUtils.dpToPx(activity, 110);

		if (!TextUtils.isEmpty(this.imageUrl)) {
			imageView.setVisibility(View.VISIBLE);
			imageLoader.display(imageUrl, imageView);
			i = j;
			layoutText(j, i);
			imageView.setOnClickListener(new ImageClickListener(this));
		} else {
			layoutText(0, 0);
			imageView.setVisibility(View.GONE);
		}

		this.titleView.setText(this.title);
		if (!TextUtils.isEmpty(this.url)) {
			this.loadMoreLayout.setVisibility(View.VISIBLE);
			this.loadMoreLayout.setOnClickListener(new LoadMoreClickListener(this));
		} else {
			this.loadMoreLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The number of lines beside the image is the image height divided by line height, rounded up.
	 * Characters per line assume each glyph is textSize wide. Example: with screenWidth 1080, an
	 * image 330 px wide and 330 px tall, no padding, textSize 45 and line height 60, that gives 6
	 * lines and (int)(750/45)=16 per line, so 96 characters and visibleWidth 4320.
	 */
	private void layoutText(int imageWidth, int imageHeight) {

		int i = (int) Math.ceil((double) imageHeight / this.contentView.getLineHeight());
		this.visibleCharCount = (int) ((this.screenWidth - imageWidth
				- contentView.getPaddingLeft() - contentView.getPaddingRight()) / this.textSize)
				* i;
		this.visibleWidth = (this.visibleCharCount * this.textSize);
		if (this.content.length() <= this.visibleCharCount) {
			this.contentView.setText(this.content);
			this.bottomView.setVisibility(View.GONE);
		} else {
			// The width estimate suits full-width glyphs. Narrower characters leave room, so the
			// count is raised before the text is cut.
			expandVisibleCount();
			if (this.content.length() > this.visibleCharCount) {
				this.bottomView.setVisibility(View.VISIBLE);
				this.contentView.setText(this.content.substring(0,
						this.visibleCharCount));
				// shrink the text beside the image until it fits its lines
				while (this.contentView.getLineCount() > i) {
					this.visibleCharCount -= 1;
					if (this.visibleCharCount <= 0) {
						this.visibleCharCount = 0;
						break;
					}
					this.contentView.setText(this.content.substring(0,
							this.visibleCharCount));
				}

				// bottomView starts exactly where contentView's text ends, so the two parts rejoin
				// to the full content with nothing lost or repeated.
				this.bottomView
						.setText(this.content.substring(this.visibleCharCount));
			} else {
				this.contentView.setText(this.content);
				this.bottomView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Measures the current prefix with paint. It converts the unused part of visibleWidth into
	 * whole textSize-wide characters and adds them, repeating until no whole character fits or the
	 * count passes the content length. Example: if the prefix measures 4000 of 4320 px, 320/45
	 * adds 7 characters, giving 103, and the check runs again.
	 */
	private void expandVisibleCount() {
		if (this.content.length() > this.visibleCharCount) {
			String str = this.content.substring(0, this.visibleCharCount);
			int i = (int) ((this.visibleWidth - this.paint.measureText(str)) / this.textSize);
			if (i > 0) {
				this.visibleCharCount += i;
				expandVisibleCount();
			}
		}
	}

	/**
	 * All views are looked up through the activity, so the card's layout must already be in its
	 * window. screenWidth is the full display width, not the card's own width. The Handler binds
	 * to the calling thread's looper. The 100 ms delay lets the text views get a layout pass
	 * before refreshView reads their line counts.
	 */
	public void bindViews() {
		this.titleView = ((TextView) activity.findViewById(R.id.tv_title_baike));

		this.contentView = ((TextView) activity
				.findViewById(R.id.tv_baike_right));
		this.bottomView = ((TextView) activity
				.findViewById(R.id.tv_baike_bottom));

		this.imageView = ((ImageView) activity.findViewById(R.id.iv_baike));

		this.loadMoreLayout = ((LinearLayout) activity
				.findViewById(R.id.ll_load_more));
		this.typeContainer = ((LinearLayout) activity
				.findViewById(R.id.ll_type_container));
		this.paragraphBar = ((LinearLayout) activity
				.findViewById(R.id.ll_paragraph_bar));
		this.typeList = ((ListView) activity.findViewById(R.id.lv_list));
		this.typeTitle = ((TextView) activity.findViewById(R.id.tv_title_type));

		this.arrowView = ((ImageView) activity.findViewById(R.id.iv_arrow));
		this.contentView.setOnTouchListener(touchListener);
		this.bottomView.setOnTouchListener(touchListener);
		this.screenWidth = this.activity.getWindowManager()
				.getDefaultDisplay().getWidth();
		this.textSize = this.contentView.getTextSize();
		this.paint = new Paint();
		this.paint.setTextSize(textSize);
		new Handler().postDelayed(new LayoutRunnable(this), 100L);
	}

	/**
	 * An empty or null url is ignored. Otherwise it logs a click statistic, sends a report with
	 * the search key and the entry's lid through ApiClient with ContainerCallback as the response
	 * handler, and opens the url in WebViewBaseActivity with the default user agent flag.
	 */
	final void openUrl(String url) {
		if (!TextUtils.isEmpty(url)) {
			LogUtils.debug(logTag, "baike wap url="+url);
			StatLogger.logClickWithoutTarget("QABaikeCell", "SearchResultViewController", null, activity);

			Intent intent = new Intent();
			intent.setClass(this.activity, WebViewBaseActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("useDefaultUA", true);
			
			ApiClient.getInstance(activity).reportSay(activity, searchKey, "baikepara", null, "lid", baikeData.getLid(), new ContainerCallback(this,activity));
			activity.startActivity(intent);
		}
	}

	/**
	 * The popup wraps its content (-2 is WRAP_CONTENT). The empty ColorDrawable background lets
	 * outside touches dismiss it. Gravity 0 places it at absolute screen coordinates, 30 dp left
	 * of and 70 dp above the raw touch point. Each call creates a new popup and stores it in
	 * copyPopup, where CopyClickListener dismisses it.
	 */
	void showCopyPopup(float paramFloat1, float paramFloat2) {
		WenwenUtils.vibrateIfEnabled(activity);
		View localView = View.inflate(activity, R.layout.window_copy, null);
		localView.findViewById(R.id.copy).setOnClickListener(
				new CopyClickListener(this));
		this.copyPopup = new PopupWindow(localView, -2, -2);
		this.copyPopup.setOutsideTouchable(true);
		this.copyPopup.setTouchable(true);
		this.copyPopup.setBackgroundDrawable(new ColorDrawable());
		this.copyPopup.showAtLocation(this.titleView, 0, (int) paramFloat1
				- DensityUtils.dpToPx(activity, 30f), (int) paramFloat2
				- DensityUtils.dpToPx(activity, 70f));
	}

}
