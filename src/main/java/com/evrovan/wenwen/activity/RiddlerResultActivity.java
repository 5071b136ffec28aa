/*
 * Shows the result of a riddle round. onCreate reads the wrong-riddle list, the question total and
 * the number of hints used from the launching Intent, logs the counts, loads today's remaining
 * hints and computes the percentage. bindViews must run before showResult, because showResult
 * writes into the views that bindViews looks up. showResult fills in the name, portrait, counts, a
 * random comment and a medal. The click handler can share the score, close the screen or list the
 * wrong riddles, and the two span builders draw text labels into bitmaps placed inline after the
 * name and the count.
 */
package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.Riddle;
import com.evrovan.wenwen.bean.User;
import com.evrovan.wenwen.statistics.StatLogger;
import com.evrovan.wenwen.utils.PrefsHelper;
import com.evrovan.wenwen.utils.WenwenUtils;
import com.evrovan.wenwen.view.RiddleMistakeDialog;
import com.evrovan.wenwen.view.RoundedImageView;
import com.evrovan.wenwen.view.ShareDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

public class RiddlerResultActivity extends BaseActivity implements View.OnClickListener {

	private TextView nameView, countView, percentView, scoreView, commentView;
	private RoundedImageView portraitView;
	/**
	 * Round figures: correctCount is the total minus the wrong answers, percent comes from
	 * WenwenUtils.calcPercent, and usedCount is the hint count passed in as "used".
	 */
	private int correctCount, totalCount, percent, usedCount;
	private ImageView medalView;
	private ArrayList<Riddle> wrongRiddles;
	private String nickname;
	private int dayIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().hide();
		setContentView(R.layout.activity_riddle_result);
		Intent it = getIntent();
		if(it!=null){
			wrongRiddles = (ArrayList<Riddle>) it.getSerializableExtra("wrong");
			totalCount = it.getIntExtra("total", 0);
			// Correct answers are the total minus the wrong ones, clamped at zero on the next
			// line: a total of 10 with 3 wrong gives 7, and a wrong list longer than the total
			// gives 0 rather than a negative count.
			correctCount = totalCount-wrongRiddles.size();
			correctCount = correctCount < 0? 0:correctCount;
			usedCount = it.getIntExtra("used", 0);
		}
		//条数自定义参数
		StatLogger.onEvent("correctTotal", "WWRiddleGamePlayViewController", correctCount+"",this);
		//总数自定义参数
		StatLogger.onEvent("questionTotal", "WWRiddleGamePlayViewController", totalCount+"",this);


		// The hints left today, keyed by today's date as the play screen keeps them (5 while none
		// was used); only a value above zero selects the hint-related comments in showResult.
		dayIndex = PrefsHelper.getIntOrDefault(WenwenUtils.formatDate(Calendar.getInstance().getTime()), 5);
		// The integer from calcPercent is shown with a % sign, decides the 80% medal threshold and
		// appears in the share text.
		percent = WenwenUtils.calcPercent(correctCount, totalCount);
		bindViews();
		showResult();
	}

	private void showResult() {
		User u = application.getCurrentUser();
		// With no signed-in user, the fixed nickname "我" and the bundled default portrait are used
		// instead of the account's name and photo.
		if (u == null) {
			nickname = "我";
			portraitView.setImageResource(R.drawable.ic_portrait);
		} else {
			nickname = u.getNickname();
			imageLoader2.loadImage(u.getPhoto(),portraitView);
		}

		// The trailing space only reserves a character; the span over that last character draws
		// the rendered label in its place. For example, nickname "A" becomes "A " with the label
		// image covering the space. The count text below works the same way.
		SpannableString name = new SpannableString(nickname+" ");
		name.setSpan(createNameSpan(), name.length()-1, name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		SpannableString count = new SpannableString(correctCount+" ");
		count.setSpan(createCountSpan(), count.length()-1, count.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

		nameView.setText(name);
		// Displays totalCount minus one, so a total of 11 reads as 10 questions answered within
		// three minutes.
		scoreView.setText("3分钟内回答了"+(totalCount-1)+"题");
		countView.setText(count);
		percentView.setText(percent+"%");
		// rnum is 0 to 9 and picks the comment text; a test of rnum>5 matches 6 to 9, which is
		// four values in ten.
		int rnum = new Random().nextInt(10);
		// Hint-promoting comments are chosen only when hints remain today and none were used this
		// round; every other case gets plain praise or encouragement.
		if(dayIndex>0 && usedCount==0){
			// At 80% or more the first medal image is set; below that the second one is.
			if(percent>=80){
				if(rnum>5){
					commentView.setText("一个锦囊都没用，你好任性哦~");
				}else{
					commentView.setText("用锦囊可以更NB，你造吗？");
				}
				medalView.setImageResource(R.drawable.icon_xunzhang);
			}else{
				// 3 to 6 (four values), 7 to 9 (three) and 0 to 2 (three) split the three
				// hint-promoting comments.
				if(rnum>=3&&rnum<=6){
					commentView.setText("想获得更好成绩，就试试锦囊吧");
				}else if(rnum>6){
					commentView.setText("试试锦囊，轻松击败全人类！");
				}else{
					commentView.setText("没发挥好，试试锦囊，再次挑战！");
				}
				medalView.setImageResource(R.drawable.icon_xunzhang2);
			}			
		}else{
			if(percent>=80){
				if(rnum>5){
					commentView.setText("好厉害，你是来自火星吧！");
				}else{
					commentView.setText("这战绩，真是NB到醉了~");
				}
				medalView.setImageResource(R.drawable.icon_xunzhang);
			}else{
				if(rnum>5){
					commentView.setText("继续加油哦，你还有进步空间！");
				}else{
					commentView.setText("这次没发挥好，再来一局！");
				}
				medalView.setImageResource(R.drawable.icon_xunzhang2);
			}			
		}
	}

	/**
	 * Caches the result views and registers this activity as the click listener for the three
	 * buttons and the back control.
	 */
	private void bindViews() {
		nameView = (TextView) findViewById(R.id.name);
		countView = (TextView) findViewById(R.id.count);
		percentView = (TextView) findViewById(R.id.percent);
		scoreView = (TextView) findViewById(R.id.score);
		commentView = (TextView) findViewById(R.id.coments);
		medalView = (ImageView) findViewById(R.id.metel);
		findViewById(R.id.b1).setOnClickListener(this);
		findViewById(R.id.b2).setOnClickListener(this);
		findViewById(R.id.b3).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		portraitView = (RoundedImageView) findViewById(R.id.iv_portrait);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.b1:
			//分享结果埋点
			StatLogger.onEvent("shareBtn","WWRiddleGameFinishViewController",null,RiddlerResultActivity.this);
			// The share link is a fixed page plus the score query built from the correct and total
			// counts, plus the app's share parameters.
			String wenwenUrl="http://app.example/front/view/riddlescore"+WenwenUtils.buildScoreQuery(correctCount, totalCount)+WenwenUtils.getShareParams(this);
			String title="问问 – 猜灯谜";
			String nick = null;
			if (application.getCurrentUser()!= null) {
				nick = application.getCurrentUser().getNickname();
			}
			// Same "我" fallback as showResult, so the share text never starts with "null".
			if (nick == null) {
				nick = "我";
			}
			String content = nick + "在问问猜灯谜答对"+ correctCount +"题，战胜"+percent+"%的人类，不服来战！";
			ShareDialog share = new ShareDialog(title,content,wenwenUrl,this,null,content,wenwenUrl);
			share.show();
			break;

		// After logging, there is no break, so this case falls through into the back case and also
		// finishes the screen.
		case R.id.b2:
			//查看解析埋点
			StatLogger.onEvent("checkError","WWRiddleGameFinishViewController",null,RiddlerResultActivity.this);
		case R.id.back:
			finish();
			break;

		case R.id.b3:
			//查看解析埋点
			StatLogger.onEvent("checkError","WWRiddleGameFinishViewController",null,RiddlerResultActivity.this);
			// Opens the dialog that lists the riddles answered wrongly, passing the list taken
			// from the Intent.
			if(totalCount!=0||wrongRiddles != null){
				new RiddleMistakeDialog(this, wrongRiddles).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Inflates a small layout, sets its label, then measures, lays out and caches it as a bitmap
	 * so it can be embedded in text as an ImageSpan.
	 */
	public ImageSpan createNameSpan() {
		View view = View.inflate(this, R.layout.text_purple, null);
		((TextView)view.findViewById(R.id.tv)).setText("的猜谜能力");
		view.setDrawingCacheEnabled(true);
		// UNSPECIFIED lets the view take its natural size. The layout call that follows gives it
		// real bounds, which it needs before the drawing cache has anything to capture.
		view.measure(
				View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED),
						View.MeasureSpec.makeMeasureSpec(0,
								View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0,
				view.getMeasuredWidth(),
				view.getMeasuredHeight());
		view.buildDrawingCache();
		Bitmap bitmap = view.getDrawingCache();

		// ALIGN_BOTTOM lines the label image up with the bottom of the surrounding text line.
		ImageSpan span = new ImageSpan(this,bitmap,ImageSpan.ALIGN_BOTTOM);
		return span;
	}

	/**
	 * Same render-to-bitmap steps as createNameSpan, but for the "条" label shown after the correct
	 * count.
	 */
	public ImageSpan createCountSpan() {
		View view = View.inflate(this, R.layout.text_count, null);
		((TextView)view.findViewById(R.id.t)).setText("条");
		view.setDrawingCacheEnabled(true);
		view.measure(
				View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED),
						View.MeasureSpec.makeMeasureSpec(0,
								View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0,
				view.getMeasuredWidth(),
				view.getMeasuredHeight());
		view.buildDrawingCache();
		Bitmap bitmap = view.getDrawingCache();
		ImageSpan span = new ImageSpan(this,bitmap,ImageSpan.ALIGN_BOTTOM);
		return span;
	}
}
