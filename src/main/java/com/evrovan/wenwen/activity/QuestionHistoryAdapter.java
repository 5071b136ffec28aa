/*
 * Renders the user's question history from activity.questions. Each row shows a solved,
 * audit-failed or unsolved status. Its title ends with up to three text markers (location,
 * picture, coin), which are then covered by ImageSpans of small views rendered to bitmaps. When
 * the TextView would cut a marker off, the title is shortened and all markers are appended again
 * after an ellipsis so every icon still shows.
 */
package com.evrovan.wenwen.activity;

import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.QHistory.Question;
import com.evrovan.wenwen.utils.DensityUtils;
import com.evrovan.wenwen.utils.LogUtils;
import com.evrovan.wenwen.utils.WenwenUtils;
import com.evrovan.wenwen.utils.images.ImageCache;
import com.evrovan.wenwen.utils.images.ImageLoader;
import com.evrovan.wenwen.utils.images.ScreenUtils;

class QuestionHistoryAdapter extends BaseAdapter {

	/**
	 * Markers are found again with indexOf to place their spans, so a title that itself contains
	 * one of these strings gets the span at its first occurrence.
	 */
	private String locationTag = "[location]";
	private String coinTag = "[coin]";
	private String picTag = "[pic]";

	/**
	 * The location and picture bitmaps are built once and reused for every row; the coin bitmap is
	 * rebuilt for each row because it shows that question's score.
	 */
	private Bitmap locationBitmap;
	private Bitmap coinBitmap;
	private Bitmap picBitmap;

	private ImageLoader imageFetcher;

	final QuestionHistoryActivity activity;

	public QuestionHistoryAdapter(QuestionHistoryActivity activity) {
		super();
		this.activity = activity;
		int[] screenSize = ScreenUtils.getScreenSize(activity);
		// The loader is sized to the full screen and backed by an ImageCache under thumbs/big,
		// with fade-in turned off.
		imageFetcher = new ImageLoader(activity, screenSize[0], screenSize[1]);
		imageFetcher.addImageCache(new ImageCache(activity, "thumbs/big"));
		imageFetcher.setImageFadeIn(false);
	}

	@Override
	public int getCount() {
		return activity.questions.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.questions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		QuestionHistoryViewHolder holder;
		// A holder is built once per inflated row and stored as its tag, so findViewById runs only
		// when a row is first created.
		if (convertView == null) {
			holder = new QuestionHistoryViewHolder(activity);
			convertView = activity.getLayoutInflater().inflate(R.layout.item_question_history, null);
			holder.statusView = (TextView) convertView.findViewById(R.id.tv_status);
			holder.answerNumView = (TextView) convertView.findViewById(R.id.tv_answer_num);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_status);
			holder.picsLayout = (RelativeLayout) convertView.findViewById(R.id.rl_pics);
			holder.backImageView = (ImageView) convertView.findViewById(R.id.iv_back);
			holder.frontImageView = (ImageView) convertView.findViewById(R.id.iv_front);
			holder.answerLayout = (LinearLayout) convertView.findViewById(R.id.ll_answer);
			convertView.setTag(holder);
		} else {
			holder = (QuestionHistoryViewHolder) convertView.getTag();
		}

		Question question = (Question) activity.questions.get(position);
		// The solved state takes priority over an audit id; a non-null audit id marks audit
		// failure only for an unsolved question, and that is the one case that hides the answer
		// area.
		if (question.isSolved()) { // 已解决
			holder.statusView.setText(R.string.qhistory_solved);
			holder.statusIcon.setImageResource(R.drawable.ic_solved);
			holder.answerLayout.setVisibility(View.VISIBLE);
		} else if (question.getAuditId() != null) {
			holder.statusView.setText(R.string.qhistory_audit_failed);
			holder.statusIcon.setImageResource(R.drawable.ic_audit_failed);
			holder.answerLayout.setVisibility(View.GONE);
		} else {
			holder.statusView.setText(R.string.qhistory_unsolved);
			holder.statusIcon.setImageResource(R.drawable.ic_unsolved);
			holder.answerLayout.setVisibility(View.VISIBLE);
		}

		// Markers follow the title in the order location, picture, coin, each preceded by two
		// spaces; e.g. a question with a picture and score 5 gives the title followed by "  [pic]
		// [coin]".
		StringBuffer text = new StringBuffer();
		text.append(question.getTitle());

		if (question.getLocation() != null) { // 有地点
			text.append("  " + locationTag);
		}

		if (question.hasPic()) { // 有图片
			text.append("  " + picTag);
		}

		if (question.getScore() > 0) { // 有积分
			text.append("  " + coinTag);
		}//截断操作



		// Truncation is checked only when at least one marker exists; the plain text is set first
		// because getDisplayedText reads it back from this TextView.
		if(question.getLocation() != null||question.hasPic()||question.getScore() > 0){
			holder.titleView.setText(text.toString());
			String title = DensityUtils.getDisplayedText(holder.titleView);
			if(!TextUtils.isEmpty(title)){
				// getSpanInfo supplies the marker count (0 to 3) and the full marker string to
				// append again.
				Object[] spanInfo = getSpanInfo(question);
				Integer icontype = (Integer) spanInfo[0];
				String tailmarkup = (String) spanInfo[1];
				// 标记被截掉时，缩短标题并把全部标记补回末尾
				if((question.getLocation() != null && !title.contains(locationTag))||
						(question.getScore() > 0 && !title.contains(coinTag))||
						(question.hasPic() && !title.contains(picTag))){
					LogUtils.debug("Test", "truncate has someting wrong..." + title);
					// Five trailing characters are dropped for each marker. With three markers, a
					// displayed text of 40 characters keeps its first 25, then gets "... " plus a
					// space and all three markers; text no longer than the cut is kept whole.
					if(icontype==3){
						title = title.length()>15?title.substring(0,title.length()-15):title;
						tailmarkup = title + "... " + " " + tailmarkup;
						text = new StringBuffer(tailmarkup);
					}
					else if(icontype==2){
						title = title.length()>10?title.substring(0,title.length()-10):title;
						tailmarkup = title + "... " + " " + tailmarkup;
						text = new StringBuffer(tailmarkup);
					}
					else if (icontype==1) {
						title = title.length()>5?title.substring(0,title.length()-5):title;
						tailmarkup = title + "... " + " " + tailmarkup;
						text = new StringBuffer(tailmarkup);
					}
					else {
						text = new StringBuffer(title);
					}
				}
			}
		}
		// Spans are laid on the final text, which may be the rebuilt shortened string, so each
		// marker's index is looked up in that string.
		SpannableString spannable = new SpannableString(text.toString());
		if (question.getLocation() != null) { // 有地点
			// The marker layout is measured unconstrained, laid out at its natural size, and its
			// drawing cache is taken as the bitmap; after the first row the cached bitmap is
			// reused.
			if (locationBitmap == null) {
				View item = activity.getLayoutInflater().inflate(R.layout.item_text_location, null);
				item.setDrawingCacheEnabled(true);
				item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
						View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				item.layout(0, 0, item.getMeasuredWidth(), item.getMeasuredHeight());
				item.buildDrawingCache();
				locationBitmap = item.getDrawingCache();
			}
			ImageSpan span = new ImageSpan(activity, locationBitmap, ImageSpan.ALIGN_BASELINE);
			int locationTagIndex = text.toString().indexOf(locationTag);
			// The span covers exactly the marker characters, so the image is drawn in place of the
			// marker text.
			spannable.setSpan(span, locationTagIndex, locationTagIndex + locationTag.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}

		if (question.hasPic()) {
			if (picBitmap == null) {
				View item = activity.getLayoutInflater().inflate(R.layout.item_text_pic, null);
				item.setDrawingCacheEnabled(true);
				item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
						View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				item.layout(0, 0, item.getMeasuredWidth(), item.getMeasuredHeight());
				item.buildDrawingCache();
				picBitmap = item.getDrawingCache();
			}
			ImageSpan span = new ImageSpan(activity, picBitmap, ImageSpan.ALIGN_BASELINE);
			int picTagIndex = text.toString().indexOf(picTag);
			spannable.setSpan(span, picTagIndex, picTagIndex + picTag.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}

		if (question.getScore() > 0) { // 有积分
			// The coin view is inflated fresh for each row so it can show this question's score.
			View item = activity.getLayoutInflater().inflate(R.layout.item_coin, null);

			((TextView) item.findViewById(R.id.score)).setText(String.valueOf(question.getScore()));
			item.setDrawingCacheEnabled(true);
			item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			// The layout height is reduced by 1dp, which trims the bottom of the rendered bitmap.
			item.layout(0, 0, item.getMeasuredWidth(), item.getMeasuredHeight() - DensityUtils.dip2px(activity, 1.0F));
			item.buildDrawingCache();
			coinBitmap = item.getDrawingCache();

			ImageSpan span = new ImageSpan(activity, coinBitmap, ImageSpan.ALIGN_BASELINE);
			int coinTagIndex = text.toString().indexOf(coinTag);
			spannable.setSpan(span, coinTagIndex, coinTagIndex + coinTag.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}

		// The spanned text replaces the plain text that was set for measuring above.
		holder.titleView.setText(spannable);

		holder.answerNumView.setText(String.valueOf(question.getNumOfAnswers()));
		holder.timeView.setText(WenwenUtils.formatTime(question.getTime(), activity));
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	/**
	 * Maps which markers a question has to an icon count and the marker string in title order;
	 * e.g. location plus coin gives {2, "[location]  [coin]"}, and none gives {0, ""}. The result
	 * is always a two-element array holding an Integer and then a String.
	 */
	private Object[] getSpanInfo(Question question){
		Object[] result = null;
		if(question.getLocation() != null && question.getScore() > 0
				&& question.hasPic()){//location pic coin
			result = new Object[2];
			result[0] = 3;
			result[1] = locationTag+"  "+picTag+"  "+coinTag;
		}
		else if(question.getLocation() != null && question.hasPic()){
			// location pic
			result = new Object[2];
			result[0] = 2;
			result[1] = locationTag+"  "+picTag;
		}
		else if(question.getLocation() != null && question.getScore() > 0){
			//location coin
			result = new Object[2];
			result[0] = 2;
			result[1] = locationTag+"  "+coinTag;
		}
		else if(question.hasPic() && question.getScore() > 0){
			// pic coin
			result = new Object[2];
			result[0] = 2;
			result[1] = picTag+"  "+coinTag;
		}
		else if(question.getLocation() != null && !question.hasPic() && question.getScore() <= 0){
			//location
			result = new Object[2];
			result[0] = 1;
			result[1] = locationTag;
		}
		else if(question.getLocation() == null && question.hasPic() && question.getScore() <= 0){
			//pic
			result = new Object[2];
			result[0] = 1;
			result[1] = picTag;
		}
		else if(question.getLocation() == null && !question.hasPic() && question.getScore() > 0){
			//coin
			result = new Object[2];
			result[0] = 1;
			result[1] = coinTag;
		}
		else{
			//none
			result = new Object[2];
			result[0] = 0;
			result[1] = "";

		}
		return result;

	}
}
