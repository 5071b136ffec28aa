/*
 * Shows one encyclopedia entry in a result cell. The constructor copies the entry's summary,
 * picture URL, title and lid into fields through parseBaike, initViews finds the views in the
 * activity's layout and measures the screen and text, and updateViews fills the views.
 * truncateContent splits the summary between contentView, beside the picture, and overflowView
 * below it. Listener classes such as BaikeTouchListener and CopyClickListener2 reach back into the
 * package-private fields, and openWapUrl reports and opens the entry's page.
 */
package com.evrovan.wenwen.view.item;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.activity.WebViewBaseActivity;
import com.evrovan.wenwen.bean.Baike;
import com.evrovan.wenwen.bean.Baike.Paragraph;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.net.ToastResponseHandler;
import com.evrovan.wenwen.statistics.StatLogger;
import com.evrovan.wenwen.utils.DensityUtils;
import com.evrovan.wenwen.utils.LogUtils;
import com.evrovan.wenwen.utils.WenwenUtils;
import com.evrovan.wenwen.utils.images.ImageCache;
import com.evrovan.wenwen.utils.images.ImageLoader;
import com.evrovan.wenwen.utils.images.ImageLoader2;

import java.util.ArrayList;

/**
 * 基础百科
 *
 */
public class BaikeCell extends AbstractUIView {
	
	static final String TAG = BaikeCell.class.getSimpleName();
	
	private TextView titleView;
	TextView contentView;
	TextView overflowView;
	private ImageView imageView;
	private LinearLayout loadMoreLayout;
	private TextView moreBaikeText;
	
	private LinearLayout typeContainer;
	
	private LinearLayout paragraphBar;
	private TextView typeTitle;
	ListView listView;
	ImageView arrowView;
	
	private int screenWidth;
	private float textSize;
	private Paint paint;
	
	/**
	 * Count of summary characters placed in contentView; overflowView gets the rest of the summary
	 * from this index on.
	 */
	int visibleCharCount = 0;
	float contentWidth = 0;
	
	private View.OnTouchListener touchListener = new BaikeTouchListener(this);
	
	ToastResponseHandler responseHandler;
	
	private String fromPage;
	private String content;
	private String imageUrl;
	private String title;
	String wapUrl;
	
	private String titleShort;
	
    private ImageLoader2 imageLoader;
    GestureDetector gestureDetector;
    ArrayList<Baike> baikeList;
    Baike baike;
    FragmentActivity activity;
    
    PopupWindow popupWindow;
	
	/**
	 * When baike is null only responseHandler is assigned; activity, gestureDetector and the other
	 * fields stay null. Image fade-in is turned off.
	 */
	public BaikeCell(Baike baike, String fromPage, FragmentActivity activity) {
		this.responseHandler = new ReportCallback(this, activity);
		
		if (baike != null) {
			this.fromPage = fromPage;
			this.baike = baike;
			this.activity = activity;
			imageLoader =  new ImageLoader(activity, 300);
			imageLoader.setImageCache(ImageCache.createParams(activity, "thumbs" + "/" + "baike"));
			imageLoader.setImageFadeIn(false);
			
            gestureDetector= new GestureDetector(activity, new BaikeGestureListener(this));
			
			parseBaike();
		}
	}

	public BaikeCell(ArrayList<Baike> baikeList, String fromPage, FragmentActivity activity) {
		// Delegates with the first entry, so the list must be non-empty; the whole list is kept
		// afterwards for showParagraphBar.
		this(baikeList.get(0), fromPage, activity);
		this.baikeList = baikeList;
	}

	/**
	 * Builds one equal-width tab per paragraph with dividers between neighbours, so n paragraphs
	 * give n tabs and n - 1 dividers; with zero or one paragraph the container is hidden.
	 */
	private void showParagraphs() {
		if (typeContainer == null)
			return;
		
		if (baike == null || baike.getParagraph() == null || baike.getParagraph().size() <= 1) {
			typeContainer.setVisibility(View.GONE);
			return;
		}

		typeContainer.setVisibility(View.VISIBLE);
		typeContainer.removeAllViews();
		
		ArrayList<Paragraph> paragraphs = baike.getParagraph();
		int[] screenSize = DensityUtils.getScreenSize(activity);
		// Example: a 1080 px screen at density 3 loses 27 px for the 9 dp, and three paragraphs
		// get (1080 - 27) / 3 = 351 px each; integer division drops any remainder.
		int width = (screenSize[0] - DensityUtils.dip2px(activity, 9f)) / paragraphs.size();
		int i = 0;
		
		for (; i < paragraphs.size(); i++) {
			final Paragraph paragraph = paragraphs.get(i);
			TextView tv = new TextView(activity);
			tv.setLayoutParams(new LayoutParams(width, LayoutParams.WRAP_CONTENT));
			tv.setText(paragraph.getTitle());
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			tv.setTextColor(activity.getResources().getColor(R.color.baike_paragraph_text_color));
			tv.setGravity(Gravity.CENTER);
			tv.setIncludeFontPadding(false);
			tv.setBackgroundResource(R.drawable.item_dada_list_selector);
			tv.setOnClickListener(new ParagraphClickListener(this, paragraph));
			typeContainer.addView(tv);
			
			if (i < paragraphs.size() - 1) {
				ImageView divider = new ImageView(activity);
				LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				divider.setLayoutParams(lp);
				divider.setImageResource(R.drawable.baike_type_divider);
				typeContainer.addView(divider);
			}
		}
	}
	
	/**
	 * Shown only when the cell was built from a list of more than one entry; the bar's title is
	 * the current entry's tag.
	 */
	private void showParagraphBar() {
		if (baikeList == null || baikeList.size() <= 1) {
			paragraphBar.setVisibility(View.GONE);
			return;
		}
		
		paragraphBar.setVisibility(View.VISIBLE);
		typeTitle.setText(baike.getTag());
		listView.setAdapter(new BaikeTypeAdapter(this));
		listView.setOnItemClickListener(new TypeItemClickListener(this));
		paragraphBar.setOnClickListener(new ExpandToggleListener(this));
	}

	/**
	 * An empty summary is replaced by a fixed placeholder, so content is non-empty afterwards.
	 * wapUrl stays null when the entry has no lid, and updateViews then hides the more link.
	 */
	final void parseBaike() {
		this.content = baike.getContent();
		this.imageUrl = WenwenUtils.toBaikePicUrl(baike.getImage());
		if (TextUtils.isEmpty(content)) {
			content = "暂无摘要内容";
		}
		if (baike.getLid() != null) {
			wapUrl = "http://baike.m.wiki.example/lemmaInfo.jsp?lid=" + baike.getLid();
		}
		this.title = baike.getTitle();
	}
	
	/**
	 * Must follow initViews, because truncateContent uses the screenWidth, textSize and paint set
	 * there. A picture reserves a 110 dp square beside the text.
	 */
	final void updateViews() {
		int width = DensityUtils.dip2px(activity, 110);
		int height = width;
		if (!TextUtils.isEmpty(imageUrl)) {
			this.imageView.setVisibility(View.VISIBLE);
			imageLoader.loadImage(imageUrl, imageView);
			truncateContent(width, height);
			this.imageView.setOnClickListener(new TitleClickListener(this));
		} else {
			// With zero height lineCount is 0, so visibleCharCount ends at 0 and the whole summary
			// goes to overflowView.
			truncateContent(0, 0);
			this.imageView.setVisibility(View.GONE);
		}
		
		titleView.setText(title);
		
		// A nine-character title becomes its first six characters plus "..."; a title of exactly
		// seven stays whole.
		if (title.length() > 7) {
			titleShort = title.substring(0, 6) + "...";
		} else {
			titleShort = title;
		}
		
		// When isAttr is set on this entry or on the list's first entry, the title row turns
		// invisible but keeps its space, and the short title moves into the more-link text.
		if (baike != null && baike.isAttr()) {
			titleView.setVisibility(View.INVISIBLE);
			moreBaikeText.setText(titleShort + "的百科");
		}
		
		if (baikeList != null && baikeList.get(0) != null && baikeList.get(0).isAttr()) {
			titleView.setVisibility(View.INVISIBLE);
			moreBaikeText.setText(titleShort + "的百科");
		}
			
		if (!TextUtils.isEmpty(wapUrl)) {
			loadMoreLayout.setVisibility(View.VISIBLE);
			loadMoreLayout.setOnClickListener(new MoreClickListener(this));
		} else {
			loadMoreLayout.setVisibility(View.GONE);
		}
		
		showParagraphBar();
		showParagraphs();
	}

	/**
	 * lineCount is the number of text lines that cover imageHeight, and the first guess treats
	 * every character as textSize wide. Example: 1080 px screen, 330 px picture, no padding, 45 px
	 * text gives 750 / 45 = 16 characters per line; 330 / 60 px line height rounds up to 6 lines,
	 * so 96 characters and contentWidth 4320.
	 */
	private void truncateContent(int rightWidth, int imageHeight) {
		int lineCount = (int) Math.ceil(imageHeight / (double) contentView.getLineHeight());
		
		visibleCharCount = (int) ((screenWidth - rightWidth - contentView.getPaddingLeft() - 
				contentView.getPaddingRight()) / textSize) * lineCount;
		contentWidth = visibleCharCount * textSize;
		
		if (content.length() <= visibleCharCount) {
			contentView.setText(content);
			overflowView.setVisibility(View.GONE);
		} else {
			adjustVisibleCount();	
			if (content.length() > visibleCharCount) {
				overflowView.setVisibility(View.VISIBLE);
				contentView.setText(content.substring(0, visibleCharCount));
				
				// The estimate can still wrap onto extra lines, so characters are dropped one at a
				// time until the laid-out text fits, never going below zero.
				while (contentView.getLineCount() > lineCount) {
					visibleCharCount--;
					if (visibleCharCount <= 0) {
						visibleCharCount = 0;
						break;
					}
					contentView.setText(content.substring(0, visibleCharCount));
				}
				
				overflowView.setText(content.substring(visibleCharCount));
			} else {
				contentView.setText(content);
				overflowView.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Measures the current prefix with paint and adds as many textSize-wide characters as fit in
	 * the leftover width, recursing until none fit. Example: if 96 characters measure 3600 px of a
	 * 4320 px budget, 720 / 45 adds 16, and the 112-character prefix is measured again.
	 */
	private void adjustVisibleCount() {
		if (content.length() > visibleCharCount) {
			String subStr = content.substring(0, visibleCharCount);
			float length = paint.measureText(subStr);
			float free = contentWidth - length;
			int charCount = (int) (free / textSize);
			
			if (charCount > 0) {
				visibleCharCount += charCount;
				adjustVisibleCount();
			}
		}
	}
	
	/**
	 * The views are looked up in the activity, so its layout must already be set. A
	 * RefreshRunnable is posted 100 ms later on a Handler of the calling thread.
	 */
	public void initViews() {
		this.titleView = (TextView) activity.findViewById(R.id.tv_title_baike);//标题
		this.contentView = (TextView) activity.findViewById(R.id.tv_baike_right);//中间内容
		this.overflowView = (TextView) activity.findViewById(R.id.tv_baike_bottom);//底部内容
		this.imageView = (ImageView) activity.findViewById(R.id.iv_baike);//右边图片
		this.loadMoreLayout = (LinearLayout) activity.findViewById(R.id.ll_load_more);//更多百科
		this.moreBaikeText = (TextView) activity.findViewById(R.id.tv_more_baike);
		this.typeContainer = (LinearLayout) activity.findViewById(R.id.ll_type_container);
		this.paragraphBar = (LinearLayout) activity.findViewById(R.id.ll_paragraph_bar);
		this.listView = (ListView) activity.findViewById(R.id.lv_list);
		this.typeTitle = (TextView) activity.findViewById(R.id.tv_title_type);
		this.arrowView = (ImageView) activity.findViewById(R.id.iv_arrow);
		
		contentView.setOnTouchListener(touchListener);
		overflowView.setOnTouchListener(touchListener);
		
		WindowManager wm = activity.getWindowManager();
		this.screenWidth = wm.getDefaultDisplay().getWidth();
		
		this.textSize = contentView.getTextSize();
		this.paint = new Paint();
		paint.setTextSize(textSize);

		Handler handler = new Handler();
		handler.postDelayed(new RefreshRunnable(this), 100);
	}
	
	/**
	 * An empty URL does nothing. Otherwise the entry's lid is reported (from baike, else the
	 * list's first entry) with ReportCallback taking the reply, and the URL opens in
	 * WebViewBaseActivity.
	 */
	final void openWapUrl(String wapUrl) {
		if (!TextUtils.isEmpty(wapUrl)) {
			LogUtils.debug(TAG, "baike wap url=" + wapUrl);
			StatLogger.logClickWithoutTarget("QABaikeCell", "SearchResultViewController", null, activity);
			
			if (baike != null) {
				ApiClient.getInstance(activity).reportSay(activity, fromPage, "baike", null, "lid", baike.getLid(), responseHandler);
			}
			
			else if (baikeList != null) {
				ApiClient.getInstance(activity).reportSay(activity, fromPage, "baike", null, "lid", baikeList.get(0).getLid(), responseHandler);
			}
			
			Intent intent = new Intent();
	        intent.setClass(activity, WebViewBaseActivity.class);
	        intent.putExtra("url", wapUrl);
	        intent.putExtra("useDefaultUA", true);
	        activity.startActivity(intent);
		}
	}
	
	/**
	 * The popup sits 30 dp left of and 70 dp above the touch point. It is kept in popupWindow so
	 * that CopyClickListener2 can dismiss it, and each call builds a new one.
	 */
	void showCopyPopup(final float x, final float y) {
		//创建一个PopupWindow对象
		WenwenUtils.prepareCopyPopup(activity);
		View popView = View.inflate(activity, R.layout.window_copy, null);
        View copy = popView.findViewById(R.id.copy);
        copy.setOnClickListener(new CopyClickListener2(this));
        
        popupWindow = new PopupWindow(popView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        //设置可以点击 
        popupWindow.setTouchable(true);
        //设置背景，点击外部时才能关闭
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        
        popupWindow.showAtLocation(titleView, Gravity.NO_GRAVITY, (int) x - DensityUtils.dip2px(activity, 30), (int) y - DensityUtils.dip2px(activity, 70));
	}
	
}
