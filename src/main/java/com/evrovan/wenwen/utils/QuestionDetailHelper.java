/*
 * Builds the Android views for a question detail screen: one header view for the question and one
 * row view for each answer, all filled from the QuestionDetailContainer.Question given at
 * construction and from the answers list. Each public create method inflates a layout and binds
 * the author (shown or anonymous), vote and comment counts, pictures, follow-ups and supplements.
 * Most taps go to the shared itemClickListener, which reads back the tags set here. Answer
 * builders take a 1-based index, read answers.get(index - 1), and hand off to a solved-state
 * variant when the solved flag or the question reports solved. Long answer text folds and unfolds
 * through bindLineLimit, which keeps its state in PrefsHelper.
 */
package com.evrovan.wenwen.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.adapter.AvatarGridAdapter;
import com.evrovan.wenwen.adapter.HorizontalImageAdapter;
import com.evrovan.wenwen.adapter.PicGridAdapter;
import com.evrovan.wenwen.bean.Answer;
import com.evrovan.wenwen.bean.Answer.FollowUp;
import com.evrovan.wenwen.bean.Supplement;
import com.evrovan.wenwen.bean.container.QuestionDetailContainer;
import com.evrovan.wenwen.utils.images.ImageCache;
import com.evrovan.wenwen.utils.images.ImageLoader;
import com.evrovan.wenwen.view.MyGridView;
import com.evrovan.wenwen.view.RoundedImageView;
import com.evrovan.wenwen.view.UnClickableGridView;
import com.evrovan.wenwen.view.WTextView;

import java.util.ArrayList;
import java.util.List;

public class QuestionDetailHelper {
	/**
	 * Answer list that every answer builder indexes with index - 1. It comes from the question at
	 * construction, or is an empty list when the question has none, and setAnswers can replace it.
	 * The indexes callers pass must match whichever list is current.
	 */
	private List<Answer> answers;
	/**
	 * Used for every inflate, resource lookup and animation. The picture helpers cast it to
	 * FragmentActivity, so it must be one whenever a question, supplement, answer or follow-up
	 * carries images.
	 */
	Context context;
	/**
	 * Caller-supplied loader for portraits and avatar grids. The thumbnail grids build their own
	 * loaders instead.
	 */
	private ImageLoader imageLoader;
	/**
	 * Shared listener for avatars, nicknames, vote areas, comment counts and action buttons. The
	 * view's tag is how it tells them apart: a User for identity views, an Answer for ask-again
	 * and answer-again, an answer id for adopt, comment and disagree, and an Object[] of id and
	 * icon for agree.
	 */
	private OnClickListener itemClickListener;
	private QuestionDetailContainer.Question question;
	/**
	 * Compared against fixed values in the builders. 5 enables the one-time agreement pulse in
	 * createAfmNewAnswerView and createAfmNnView, 7 forces the answer-again-only bar in
	 * createAfmNewView, and 10 reveals the no-answer notice in createQuestionView.
	 */
	private int mode;
	int answerIndex;
	/**
	 * Handed to HorizontalImageAdapter by addAskPictures at the moment a grid is built. It stays
	 * null until setPictureList is called.
	 */
	ArrayList<String> pictureList;

	/**
	 * Starts from question.isSolved() and can be changed with setSolved. If either this flag or
	 * the question's own flag is true, the answer builders switch to their solved-state layouts.
	 */
	private boolean solved;
	/**
	 * One flag per answer index. A flag is set after the row's first pass through
	 * WenwenUtils.updateViewState, so later builds of that index pass false. Indexes must stay
	 * below 500 to fit the array.
	 */
	private boolean rendered[] = new boolean[500];
	protected  boolean expanded[] = new boolean[500];
	boolean collapsed[] = new boolean[500];
	OnClickListener clickListener = new DefaultClickListener(this);
	/**
	 * Last title applied by createQuestionForAnswerView through setTitleText.
	 */
	private String title;

	/**
	 * Starts at -1 until setFilterType is called. createQuestionView branches on 4, 8 and 10, and
	 * createAfmAnswerView on 4, 8 and 16, to decide anonymous display and which action buttons
	 * appear.
	 */
	private int filterType = -1;
	/* 是否是主人 */
	private boolean owner;

	/**
	 * Read only while a view is being built, so it must be set before the builders run. Views
	 * built earlier keep the layout chosen under the old value.
	 */
	public void setFilterType(int filterType) {
		this.filterType = filterType;
	}

	/**
	 * Five-argument form that leaves owner false, so every owner check takes its non-owner path.
	 * question must be non-null. A null answer list from the question is replaced with a new empty
	 * list, so answers is never null after construction.
	 */
	public QuestionDetailHelper(Context context,
			ImageLoader imageLoader,
			OnClickListener itemClickListener,
			QuestionDetailContainer.Question question, int mode) {
		super();
		this.context = context;
		this.imageLoader = imageLoader;
		this.itemClickListener = itemClickListener;
		this.question = question;
		this.mode = mode;
		if (this.question.getAnswer() != null) {
			this.answers = this.question.getAnswer();
		} else {
			answers = new ArrayList<Answer>();

		}

		solved = question.isSolved();
	}

	/**
	 * Same setup as the five-argument form, plus the owner flag. When owner is true, the action
	 * bar is hidden in createAfmAnswerView and createAfmNewAnswerView. In the anonymous branches
	 * the generic avatar and label are shown instead of the viewer's own identity.
	 */
	public QuestionDetailHelper(Context context,
			ImageLoader imageLoader,
			OnClickListener itemClickListener,
			QuestionDetailContainer.Question question, int mode,
			boolean owner) {
		super();
		this.context = context;
		this.imageLoader = imageLoader;
		this.itemClickListener = itemClickListener;
		this.question = question;
		this.mode = mode;
		if (this.question.getAnswer() != null) {
			this.answers = this.question.getAnswer();
		} else {
			answers = new ArrayList<Answer>();

		}

		solved = question.isSolved();
		this.owner = owner;
		Log.e("QuestionDetailHelper", "!owner:" + owner);
	}

	/**
	 * Appends one inflated row per follow-up to container, in list order. Follow-ups reporting
	 * isAsk() use item_followup_ask and all others use item_followup. The type label is the
	 * relative time followed by 追问： for asks or 补充： for the rest. An empty list still makes the
	 * container visible but adds no rows.
	 */
	private void addFollowups(LinearLayout container,
			List<FollowUp> followups, boolean anyomously) {
		container.setVisibility(View.VISIBLE);

		for (FollowUp followup : followups) {

			View item;
			if (followup.isAsk()) {
				item = View.inflate(context, R.layout.item_followup_ask, null);

				TextView type = (TextView) item.findViewById(R.id.type);
				TextView name = (TextView) item.findViewById(R.id.name);
				WTextView content = (WTextView) item
						.findViewById(R.id.followupcontent);
				LinearLayout imageContainer = (LinearLayout) item
						.findViewById(R.id.foolowupimgs);
				// The name view is set GONE before its text is filled. The nickname or 匿名用户
				// (anonymous user) chosen below does not show in this row unless something else
				// makes the view visible.
				name.setVisibility(View.GONE);
				// Every call site passes question.isAnonymous(), so the asker's anonymity, not the
				// answer's, picks the label.
				if (anyomously) {
					name.setText("匿名用户");
				}
				else {
					name.setText(question.getUser().getNickname());
				}
				// Example: a follow-up timestamp that formatRelativeTime renders as T gives the
				// label T followed by 追问：.
				type.setText(WenwenUtils.formatRelativeTime(followup
						.getTime(), context) + "追问：");
				content.setText(followup.getContent());
				if (followup.getImage() != null
						&& followup.getImage().size() != 0) {
					// A follow-up whose id is the literal "fake" gets the horizontal ask-style
					// grid, which carries pictureList and ImageTagClickListener. Any other id gets
					// the follow-up thumbnail grid. The constant comes first, so a null id takes
					// the else branch instead of throwing.
					if ("fake".equals(followup.getId())) {
						addAskPictures(imageContainer, followup.getImage());
					}
					else {

						addFollowupPictures(imageContainer, followup.getImage());
					}

				}
			}

			else {
				item = View.inflate(context, R.layout.item_followup, null);

				TextView type = (TextView) item.findViewById(R.id.type);
				WTextView content = (WTextView) item
						.findViewById(R.id.followupcontent);
				LinearLayout imageContainer = (LinearLayout) item
						.findViewById(R.id.foolowupimgs);

				type.setText(WenwenUtils.formatRelativeTime(followup
						.getTime(), context) + "补充：");
				// Non-ask follow-ups use the same content and picture rules as asks, but have no
				// name view and use the 补充： suffix.
				content.setText(followup.getContent());
				if (followup.getImage() != null
						&& followup.getImage().size() != 0) {
					if ("fake".equals(followup.getId())) {

						addAskPictures(imageContainer, followup.getImage());
					}
					else {
						addFollowupPictures(imageContainer, followup.getImage());
					}
				}
			}
			container.addView(item);
		}
	}

	/**
	 * Makes container visible and adds a MyGridView of thumbnails backed by PicGridAdapter. Taps
	 * go to itemClickListener. Each call builds a new ImageLoader with 150, backed by the
	 * ImageCache registered for the activity under "thumbs/portrait". The loader shows the loading
	 * drawable while fetching and has fade-in turned off.
	 */
	private void addPictures(ViewGroup container, List<String> images) {
		container.setVisibility(View.VISIBLE);
		View gridView = View.inflate(context, R.layout.item_pic_grid, null);
		MyGridView grid = (MyGridView) gridView.findViewById(R.id.picgrid);

		ImageLoader imageLoader = new ImageLoader(context, 150);
		// ImageCache.get takes a FragmentActivity, so a Context of any other type fails this cast
		// with ClassCastException.
		imageLoader.setCache(ImageCache.get((FragmentActivity) context,
				"thumbs/portrait"));
		imageLoader.setLoadingResource(R.drawable.loading_drawle);
		imageLoader.setFadeIn(false);

		grid.setAdapter(new PicGridAdapter(context, images, imageLoader, itemClickListener));
		container.addView(gridView);
	}

	/**
	 * Same loader setup and adapter as addPictures. Only the inflated wrapper layout differs:
	 * item_pic_grid_followup instead of item_pic_grid.
	 */
	private void addFollowupPictures(ViewGroup container, List<String> images) {
		container.setVisibility(View.VISIBLE);
		View gridView = View.inflate(context, R.layout.item_pic_grid_followup,
				null);
		MyGridView grid = (MyGridView) gridView.findViewById(R.id.picgrid);
		ImageLoader imageLoader = new ImageLoader(context, 150);
		imageLoader.setCache(ImageCache.get((FragmentActivity) context,
				"thumbs/portrait"));
		imageLoader.setLoadingResource(R.drawable.loading_drawle);
		imageLoader.setFadeIn(false);
		grid.setAdapter(new PicGridAdapter(context, images, imageLoader, itemClickListener));
		container.addView(gridView);
	}

	/**
	 * Same loader setup as addPictures, but binds a HorizontalImageAdapter. Taps go to an
	 * ImageTagClickListener bound to this helper, not to itemClickListener. The adapter receives
	 * pictureList as it is at this moment, which is null if setPictureList was never called.
	 */
	private void addAskPictures(ViewGroup container, List<String> images) {
		container.setVisibility(View.VISIBLE);
		View gridView = View.inflate(context, R.layout.item_pic_grid, null);
		MyGridView grid = (MyGridView) gridView.findViewById(R.id.picgrid);
		ImageLoader imageLoader = new ImageLoader(context, 150);
		imageLoader.setCache(ImageCache.get((FragmentActivity) context,
				"thumbs/portrait"));
		imageLoader.setLoadingResource(R.drawable.loading_drawle);
		imageLoader.setFadeIn(false);
		grid.setAdapter(new HorizontalImageAdapter(context, images,
				new ImageTagClickListener(this), imageLoader,pictureList));
		container.addView(gridView);
	}

	/**
	 * Appends one item_supplement row per supplement, in order. Each row has a fixed 补充： label,
	 * the content, the relative time, and a thumbnail grid through addPictures when the supplement
	 * has at least one image.
	 */
	private void addSupplements(ViewGroup container,
			List<Supplement> supplements) {
		container.setVisibility(View.VISIBLE);
		for (Supplement supplement : supplements) {
			View supplementView = View.inflate(context,
					R.layout.item_supplement, null);
			TextView type = (TextView) supplementView.findViewById(R.id.type);
			type.setText("补充：");

			WTextView content = (WTextView) supplementView
					.findViewById(R.id.followupcontent);
			TextView time = (TextView) supplementView.findViewById(R.id.time);
			LinearLayout imageContainer = (LinearLayout) supplementView
					.findViewById(R.id.foolowupimgs);

			content.setText(supplement.getContent());
			time.setText(WenwenUtils.formatRelativeTime(supplement.getTime(),
					context));

			// A null image list and an empty one are treated alike: no grid is added.
			if (supplement.getImage() != null
					&& supplement.getImage().size() != 0) {
				addPictures(imageContainer, supplement.getImage());
			}

			container.addView(supplementView);

		}
	}

	/**
	 * Builds the question header on item_question_first. isAnswer sets the divider and switch bar,
	 * but the divider is made visible again at the end. isHistory hides the location row. A
	 * nonzero score appends a coin image to the title. Question pictures use the horizontal ask
	 * grid, and supplements go into followupsContainer.
	 */
	public View createFirstQuestionView(boolean isAnswer, boolean isHistory) {
		View questionView = View.inflate(context,
				R.layout.item_question_first, null);

		RoundedImageView photo = (RoundedImageView) questionView
				.findViewById(R.id.portrati);
		TextView nickname = (TextView) questionView.findViewById(R.id.nickname);
		TextView userLevel = (TextView) questionView.findViewById(R.id.level);
		WTextView content = (WTextView) questionView
				.findViewById(R.id.content);
		TextView askTime = (TextView) questionView.findViewById(R.id.time);
		TextView answerDesc = (TextView) questionView
				.findViewById(R.id.answerdesc);
		LinearLayout picContainer = (LinearLayout) questionView
				.findViewById(R.id.picscontainer);
		LinearLayout followupsContainer = (LinearLayout) questionView
				.findViewById(R.id.followupscontainer);

		LinearLayout location = (LinearLayout) questionView
				.findViewById(R.id.location_l);
		// 横条 竖条
		LinearLayout swich = (LinearLayout) questionView
				.findViewById(R.id.switch_off);
		// 分割线
		View divider = questionView.findViewById(R.id.qdivider);
		// Of the two views set here, only the switch bar keeps this choice; the divider is set
		// VISIBLE again just before the method returns.
		if (isAnswer) {
			divider.setVisibility(View.VISIBLE);
			swich.setVisibility(View.VISIBLE);
		}
		else {
			divider.setVisibility(View.GONE);
			swich.setVisibility(View.GONE);
		}

		// A named asker gets a clickable portrait and nickname, both tagged with the User. The
		// portrait uses UserTagClickListener and the nickname UserAvatarClickListener, each bound
		// to this helper. The level reads LV plus the level, or is hidden when the level is empty.
		if (!question.isAnonymous()) {
			imageLoader.load(WenwenUtils.toWenwenPicUrl(question.getUser()
					.getPhoto()), photo);
			photo.setOnClickListener(new UserTagClickListener(this));
			photo.setTag(question.getUser());
			if (!TextUtils.isEmpty(question.getUser().getLevel()))
				userLevel.setText("LV" + question.getUser().getLevel());
			else
				userLevel.setVisibility(View.INVISIBLE);

			nickname.setText(question.getUser().getNickname());
			nickname.setOnClickListener(new UserAvatarClickListener(this));
			nickname.setTag(question.getUser());
		}
		else {
			// An anonymous asker still has the real portrait loaded, but nothing is clickable. The
			// nickname carries the anonymous marker from setAnonymousName, and the level is
			// hidden.
			this.setAnonymousName(nickname, question.getUser().getNickname());
			imageLoader.load(WenwenUtils.toWenwenPicUrl(question.getUser()
					.getPhoto()), photo);
			userLevel.setVisibility(View.INVISIBLE);
		}

		// The score is shown only when it is nonzero. A score of 0 falls through to plain title
		// text.
		if (question.getScore() != 0) {

			Bitmap bitmap = BitmapRotator.drawableToBitmap(context
					.getResources().getDrawable(R.drawable.gold_ask));
			bitmap = BitmapRotator.drawScoreOnBitmap(bitmap, question.getScore()
					+ "");
			Drawable newDrawable = new BitmapDrawable(bitmap);
			int textSize = (int) content.getTextSize();
			newDrawable.setBounds(0, 0, newDrawable.getIntrinsicWidth(),
					newDrawable.getIntrinsicHeight());
			ImageSpan span = createScoreSpan();

			// The title gets one trailing space, and the score ImageSpan from createScoreSpan
			// covers exactly that last character. Example: a 10-character title becomes 11
			// characters, with the span on range 10 to 11, so the coin image is drawn after the
			// text.
			SpannableString innerSpannableString = new SpannableString(question
					.getTitle() + " ");
			innerSpannableString.setSpan(span,
					innerSpannableString.length() - 1,
					innerSpannableString.length(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

			content.setText(innerSpannableString);
		}
		else {
			content.setText(question.getTitle());
		}

		// The location row appears only when a location exists and isHistory is false. It shows
		// the location's name; createQuestionView and createQuestionForAnswerView show the
		// formatted name instead.
		if (question.getLocation() != null && !isHistory) {
			location.setVisibility(View.VISIBLE);
			TextView loca = (TextView) questionView.findViewById(R.id.location);
			String format = question.getLocation().getFormatName();
			Log.e("location_here", format);
			loca.setText(question.getLocation().getName());

		}

		askTime.setText(WenwenUtils.formatRelativeTime(question.getTime(),
				context));
		// With at least one answer, answerDesc reads N个回答 (for example 3个回答 for three answers).
		// With no answers it keeps its layout text.
		if (question.getAnswer() != null && question.getAnswer().size() != 0) {
			answerDesc.setText(question.getAnswer().size() + "个回答");
		}
		// Question images go through the horizontal ask grid, so pictureList must already be set
		// if the adapter needs it.
		if (question.getImage() != null && question.getImage().size() != 0) {

			addAskPictures(picContainer, question.getImage());
		}
		if (question.getSupplement() != null
				&& question.getSupplement().size() != 0) {

			addSupplements(followupsContainer, question.getSupplement());
		}
		// Both the whole header and the xxx_divider strip get a white background.
		questionView.setBackgroundColor(context.getResources().getColor(
				R.color.white));
		// Runs after every other divider change in this method, so the divider always ends
		// VISIBLE.
		divider.setVisibility(View.VISIBLE);
		questionView.findViewById(R.id.xxx_divider).setBackgroundColor(
				context.getResources().getColor(R.color.white));
		return questionView;
	}

	/**
	 * Builds the question header on item_question_first for screens where filterType and owner
	 * decide how an anonymous asker appears. A named asker's portrait and nickname send the User
	 * to itemClickListener. The answer count appears in answer_count, pictures use the thumbnail
	 * grid, and mode 10 reveals a no-answer notice when there are no answers.
	 */
	public View createQuestionView(boolean isAnswer) {
		Log.e("QuestionDetailHelper", "questionView");
		View questionView = View.inflate(context,
				R.layout.item_question_first, null);

		RoundedImageView photo = (RoundedImageView) questionView
				.findViewById(R.id.portrati);
		TextView nickname = (TextView) questionView.findViewById(R.id.nickname);
		TextView userLevel = (TextView) questionView.findViewById(R.id.level);
		WTextView content = (WTextView) questionView
				.findViewById(R.id.content);
		TextView askTime = (TextView) questionView.findViewById(R.id.time);
		LinearLayout picContainer = (LinearLayout) questionView
				.findViewById(R.id.picscontainer);
		LinearLayout followupsContainer = (LinearLayout) questionView
				.findViewById(R.id.followupscontainer);
		// 位置栏
		LinearLayout location = (LinearLayout) questionView
				.findViewById(R.id.location_l);
		// 横条 竖条
		LinearLayout swich = (LinearLayout) questionView
				.findViewById(R.id.switch_off);
		// 分割线
		View divider = questionView.findViewById(R.id.qdivider);

		// Named asker: portrait and nickname both carry the User as their tag. The level is hidden
		// when empty.
		if (!question.isAnonymous()) {
			Log.e("QuestionDetailHelper", "shoud ==");
			imageLoader.load(WenwenUtils.toWenwenPicUrl(question.getUser()
					.getPhoto()), photo);
			photo.setOnClickListener(itemClickListener);
			photo.setTag(question.getUser());

			nickname.setText(question.getUser().getNickname());
			nickname.setOnClickListener(itemClickListener);
			nickname.setTag(question.getUser());

			if (!TextUtils.isEmpty(question.getUser().getLevel()))
				userLevel.setText("LV" + question.getUser().getLevel());
			else
				userLevel.setVisibility(View.INVISIBLE);
		}
		else {

			// Anonymous asker. filterType 4, 8 and 10 share one branch: an owner sees the generic
			// anonymous avatar and label, while a non-owner sees the real portrait, the nickname
			// with the anonymous marker, and the level. Any other filterType, including the
			// default -1, shows the generic avatar and label.
			switch (filterType) {
			// Case 4 has no statements and falls through to 8 and 10.
			case 4:

			case 8:
			case 10:

				// For owner true, the result is the same as the default branch.
				if (owner) {
					photo.setImageResource(R.drawable.p_anoymous);
					nickname.setText("匿名用户");
					nickname.setTextColor(context.getResources().getColor(
							R.color.edit_anoymous_color));
					userLevel.setVisibility(View.INVISIBLE);
					Log.e("QuestionDetailHelper", "should anoymous");
				}
				else {
					imageLoader.load(WenwenUtils.toWenwenPicUrl(question
							.getUser().getPhoto()), photo);
					nickname.setText(question.getUser().getNickname()
							+ "(已匿名)");

					// Replaces the text set just above with the bare nickname plus the anonymous
					// image span, and sets the colour to edit_anoymous_color.
					this.setAnonymousName(nickname, question.getUser()
							.getNickname());

					userLevel.setText("LV" + question.getUser().getLevel());
					Log.e("QuestionDetailHelper", "should not anoymous");
				}

				break;

			default:
				Log.e("QuestionDetailHelper", "should obvivous");
				photo.setImageResource(R.drawable.p_anoymous);
				nickname.setText("匿名用户");
				nickname.setTextColor(context.getResources().getColor(
						R.color.edit_anoymous_color));
				userLevel.setVisibility(View.INVISIBLE);
			}

		}

		// Same score span as createFirstQuestionView: one trailing space covered by the coin
		// image.
		if (question.getScore() != 0) {
			ImageSpan span = createScoreSpan();
			SpannableString innerSpannableString = new SpannableString(question
					.getTitle() + " ");
			innerSpannableString.setSpan(span,
					innerSpannableString.length() - 1,
					innerSpannableString.length(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			content.setText(innerSpannableString);
		}
		else {
			content.setText(question.getTitle());
		}

		// Not gated by any history flag. The row shows getFormatName() rather than the location
		// name.
		if (question.getLocation() != null) {
			location.setVisibility(View.VISIBLE);
			TextView loca = (TextView) questionView.findViewById(R.id.location);
			loca.setText(question.getLocation().getFormatName());

		}
		askTime.setText(WenwenUtils.formatRelativeTime(question.getTime(),
				context));

		// Net result of this block, the isAnswer block and the no-answer block, before the final
		// reset: the switch bar ends VISIBLE only when isAnswer is true and the question has at
		// least one answer. The divider is always made VISIBLE at the end.
		if (question.getAnswer() != null && question.getAnswer().size() != 0) {
			TextView answerCount = (TextView) questionView
					.findViewById(R.id.answer_count);
			// Example: two answers give 2人参与回答 (2 people took part in answering).
			answerCount
					.setText(question.getAnswer().size() + "人参与回答");
		}
		else {
			divider.setVisibility(View.GONE);
			swich.setVisibility(View.GONE);
		}

		if (question.getImage() != null && question.getImage().size() != 0) {

			addPictures(picContainer, question.getImage());
		}
		if (question.getSupplement() != null
				&& question.getSupplement().size() != 0) {

			addSupplements(followupsContainer, question.getSupplement());
		}

		// This overrides the choice made in the answer-count block, whatever that block set.
		if (isAnswer) {
			divider.setVisibility(View.VISIBLE);
			swich.setVisibility(View.VISIBLE);
		}
		else {
			divider.setVisibility(View.GONE);
			swich.setVisibility(View.GONE);
		}

		// 问题没有回答时
		if (question.getAnswer() == null
				|| (question.getAnswer() != null && question.getAnswer()
						.size() == 0)) {
			// Runs after the isAnswer block, so a question with no answers hides the switch bar
			// even when isAnswer is true. Only mode 10 also reveals no_answer and hides the
			// divider, and that divider change is undone below.
			swich.setVisibility(View.GONE);
			if (this.mode == 10) {

				questionView.findViewById(R.id.no_answer).setVisibility(
						View.VISIBLE);
				divider.setVisibility(View.GONE);

			}
		}

		questionView.setBackgroundColor(context.getResources().getColor(
				R.color.white));
		// Forced last, so the divider is VISIBLE no matter what isAnswer, the answer count or the
		// mode chose.
		divider.setVisibility(View.VISIBLE);
		questionView.findViewById(R.id.xxx_divider).setBackgroundColor(
				context.getResources().getColor(R.color.white));

		return questionView;
	}

	/**
	 * Builds a header on item_question_for_answer_first that also summarizes the answers. It shows
	 * an avatar grid with one entry per current answer, plus a switch bar whose tap goes to the
	 * clickListener argument with the whole header view as tag. An anonymous asker always gets the
	 * generic avatar and label here, whatever owner or filterType is. With no answers, the switch
	 * bar and the ooo view are hidden and no_answer is shown.
	 */
	public View createQuestionForAnswerView(OnClickListener clickListener) {
		View questionView = View.inflate(context,
				R.layout.item_question_for_answer_first, null);

		RoundedImageView photo = (RoundedImageView) questionView
				.findViewById(R.id.portrati);
		TextView nickname = (TextView) questionView.findViewById(R.id.nickname);
		TextView userLevel = (TextView) questionView.findViewById(R.id.level);
		WTextView content = (WTextView) questionView
				.findViewById(R.id.content);
		TextView askTime = (TextView) questionView.findViewById(R.id.time);
		TextView answerDesc = (TextView) questionView
				.findViewById(R.id.answerdesc);
		LinearLayout picContainer = (LinearLayout) questionView
				.findViewById(R.id.picscontainer);
		LinearLayout followupsContainer = (LinearLayout) questionView
				.findViewById(R.id.followupscontainer);

		LinearLayout location = (LinearLayout) questionView
				.findViewById(R.id.location_l);

		// 已回答问题的匿名头像
		TextView answerCountTextView = (TextView) questionView
				.findViewById(R.id.answer_count);
		UnClickableGridView answerGrid = (UnClickableGridView) questionView
				.findViewById(R.id.pors);
		LinearLayout answerSwich = (LinearLayout) questionView
				.findViewById(R.id.switch_off);
		// The tag is the header view itself, so the listener can reach any of its children.
		answerSwich.setOnClickListener(clickListener);
		answerSwich.setTag(questionView);
		// pics has one entry per answer, in answers order. An anonymous answer adds the literal
		// "fff" instead of a photo path, so anonymous authors' photos never reach
		// AvatarGridAdapter. Each named answer must have a non-null User.
		ArrayList<String> pics = new ArrayList<String>();
		for (Answer answer : this.answers) {
			if (answer.isAnonymous()) {
				pics.add("fff");
			}
			else {
				pics.add(answer.getUser().getPhoto());
			}
		}

		// The count comes from question.getAnswer(), not from the answers field. After setAnswers,
		// the count and the grid can show different numbers.
		if (question.getAnswer() != null) {
			answerCountTextView.setText(question.getAnswer().size()
					+ "人参与回答");
		}

		AvatarGridAdapter ad = new AvatarGridAdapter(pics, context,
				imageLoader);
		answerGrid.setAdapter(ad);

		if (!question.isAnonymous()) {
			imageLoader.load(WenwenUtils.toWenwenPicUrl(question.getUser()
					.getPhoto()), photo);
			photo.setOnClickListener(itemClickListener);
			photo.setTag(question.getUser());
			nickname.setText(question.getUser().getNickname());
			nickname.setOnClickListener(itemClickListener);
			nickname.setTag(question.getUser());

			if (!TextUtils.isEmpty(question.getUser().getLevel()))
				userLevel.setText("LV" + question.getUser().getLevel());
			else
				userLevel.setVisibility(View.INVISIBLE);
		}
		else {
			photo.setImageResource(R.drawable.p_anoymous);
			nickname.setText("匿名用户");
			nickname.setTextColor(context.getResources().getColor(
					R.color.edit_anoymous_color));
			userLevel.setVisibility(View.INVISIBLE);
		}

		// setTitleText decides from the question score whether the coin span is added.
		title = question.getTitle();
		this.setTitleText(content, title);

		if (question.getLocation() != null) {
			location.setVisibility(View.VISIBLE);
			TextView loca = (TextView) questionView.findViewById(R.id.location);
			loca.setText(question.getLocation().getFormatName());

		}

		askTime.setText(WenwenUtils.formatRelativeTime(question.getTime(),
				context));
		// answerDesc gets the same N人参与回答 text as answer_count, but only when there is at least
		// one answer.
		if (question.getAnswer() != null && question.getAnswer().size() != 0) {
			answerDesc.setText(question.getAnswer().size() + "人参与回答");
		}
		if (question.getImage() != null && question.getImage().size() != 0) {

			addPictures(picContainer, question.getImage());
		}
		if (question.getSupplement() != null
				&& question.getSupplement().size() != 0) {

			addSupplements(followupsContainer, question.getSupplement());
		}

		// With no answers, the switch bar and the ooo view are removed and no_answer is shown
		// instead.
		if (question.getAnswer() == null
				|| (question.getAnswer() != null && question.getAnswer()
						.size() == 0)) {
			questionView.findViewById(R.id.switch_off).setVisibility(View.GONE);
			questionView.findViewById(R.id.ooo).setVisibility(View.GONE);
			questionView.findViewById(R.id.no_answer).setVisibility(
					View.VISIBLE);

		}

		return questionView;
	}

	/**
	 * With a score of 0, value is set as plain text. Otherwise one space is appended and covered
	 * by the coin span. The check uses the question's score, so the coin appears whatever text
	 * value holds.
	 */
	public void setTitleText(TextView view, String value) {
		if (question.getScore() == 0) {
			view.setText(value);
		}
		else {
			ImageSpan span = createScoreSpan();
			SpannableString innerSpannableString = new SpannableString(value
					+ " ");
			innerSpannableString.setSpan(span,
					innerSpannableString.length() - 1,
					innerSpannableString.length(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			view.setText(innerSpannableString);
		}

	}

	/**
	 * Builds answer row indexs (1-based) on item_question_detail, or hands off to createNoBarView
	 * when solved or when ADDindexs is 1 or 11. ADDindexs 2 shows only answer-again, 10 shows
	 * adopt and ask-again without answer-again, and any other value hides the action bar. Vote,
	 * comment and identity taps go to itemClickListener.
	 */
	public View createAnswerView(int indexs, int ADDindexs) {
		View answerView = null;
		if (solved || question.isSolved()
				|| ADDindexs == 1
				|| ADDindexs == 11) {

			answerView = createNoBarView(indexs, ADDindexs);
			return answerView;
		}

		answerView = View.inflate(context, R.layout.item_question_detail, null);

		TextView nickname = (TextView) answerView.findViewById(R.id.nickname);
		TextView userLevel = (TextView) answerView.findViewById(R.id.level);
		TextView content = (TextView) answerView.findViewById(R.id.content);
		TextView askTime = (TextView) answerView.findViewById(R.id.time);
		RelativeLayout adakeall = (RelativeLayout) answerView
				.findViewById(R.id.rl_yes);
		RelativeLayout deakeall = (RelativeLayout) answerView
				.findViewById(R.id.rl_no);
		TextView ddatum = (TextView) answerView.findViewById(R.id.tv_yes);
		TextView gkatum = (TextView) answerView.findViewById(R.id.tv_no);
		ImageView uid = (ImageView) answerView.findViewById(R.id.iv_yes);
		ImageView dog = (ImageView) answerView.findViewById(R.id.iv_no);
		TextView dataUm = (TextView) answerView.findViewById(R.id.comment);
		LinearLayout addPhoto = (LinearLayout) answerView
				.findViewById(R.id.answerphotcontainer);
		LinearLayout answerKeke = (LinearLayout) answerView
				.findViewById(R.id.followupscontainer);
		RoundedImageView logo = (RoundedImageView) answerView
				.findViewById(R.id.portrati);
		TextView dingnimi = (TextView) answerView.findViewById(R.id.adopt);
		TextView hujin = (TextView) answerView.findViewById(R.id.ask_again);
		TextView baremego = (TextView) answerView.findViewById(R.id.answer_again);
		LinearLayout baremeBarme = (LinearLayout) answerView.findViewById(R.id.show_switch);

		// indexs must be between 1 and answers.size(); row 1 maps to answers.get(0). A value
		// outside that range throws IndexOutOfBoundsException.
		Answer answer = answers.get(indexs - 1);
		// Answer-again and ask-again carry the whole Answer, while adopt carries only the id. The
		// listener relies on these tag types.
		baremego.setTag(answer);
		hujin.setTag(answer);
		dingnimi.setTag(answer.getId());

		switch (ADDindexs) {
		case 2:

			baremeBarme.setVisibility(View.VISIBLE);
			dingnimi.setVisibility(View.GONE);
			hujin.setVisibility(View.GONE);
			answerView.findViewById(R.id.v_divider).setVisibility(View.GONE);
			// For ADDindexs 2 only answer-again gets a listener. Adopt and ask-again are hidden
			// and get no listener.
			baremego.setOnClickListener(itemClickListener);
			break;

		case 10:
			baremeBarme.setVisibility(View.VISIBLE);
			baremego.setVisibility(View.GONE);
			dingnimi.setOnClickListener(itemClickListener);
			hujin.setOnClickListener(itemClickListener);
			break;

		
		default:
			baremeBarme.setVisibility(View.GONE);
		}

		boolean agreed = answer.isAgreed();
		boolean disagreed = answer.isDisagreed();
		boolean mine = answer.isMine();

		// Voting stays open only when the viewer has neither agreed nor disagreed and the answer
		// is not their own. The agree area's tag pairs the id with the agree icon so the listener
		// can change it. The disagree area's tag is just the id. Otherwise both icons switch to
		// their _f drawables, both counts are greyed, and no listeners are attached.
		if (!agreed && !disagreed && !mine) {
			adakeall.setOnClickListener(itemClickListener);
			adakeall.setTag(new Object[] { answer.getId(), uid });
			deakeall.setOnClickListener(itemClickListener);
			deakeall.setTag(answer.getId());
		}
		else {
			uid.setImageResource(R.drawable.phraise_f);
			dog.setImageResource(R.drawable.ignore_f);
			ddatum.setTextColor(context.getResources().getColor(
					R.color.edit_anoymous_color));
			gkatum.setTextColor(context.getResources().getColor(
					R.color.edit_anoymous_color));

		}
		dataUm.setOnClickListener(itemClickListener);
		dataUm.setTag(answer.getId());

		// Runs before the author and count blocks. It sets the content text and either restores
		// the saved fold state or schedules the first line-count check.
		this.bindLineLimit(answerView, content, answer, indexs);


		askTime.setText(new StringBuilder().append(
				WenwenUtils.formatRelativeTime(answer.getTime(), context))
				.toString());

		// A named author gets a clickable portrait and nickname tagged with the User. The viewer's
		// own anonymous answer shows their nickname with the anonymous marker, level and portrait,
		// but nothing is clickable. Other anonymous answers show 匿名用户 in time_back_white and the
		// anonymous avatar. owner is not consulted in this method.
		if (!answer.isAnonymous()) {
			nickname.setText(answer.getUser().getNickname());
			if (!TextUtils.isEmpty(answer.getUser().getLevel()))
				userLevel.setText("LV" + answer.getUser().getLevel());
			else
				userLevel.setVisibility(View.INVISIBLE);
			imageLoader.load(WenwenUtils.toWenwenPicUrl(answer.getUser()
					.getPhoto()), logo);

			logo.setOnClickListener(itemClickListener);
			logo.setTag(answer.getUser());
			nickname.setOnClickListener(itemClickListener);
			nickname.setTag(answer.getUser());
		}
		else {
			if (answer.isMine()) {
				this.setAnonymousName(nickname, answer.getUser().getNickname());
				userLevel.setText("LV" + answer.getUser().getLevel());

				imageLoader.load(WenwenUtils.toWenwenPicUrl(answer.getUser()
						.getPhoto()), logo);
			}
			else {

				nickname.setText("匿名用户");
				nickname.setTextColor(context.getResources().getColor(
						R.color.time_back_white));
				userLevel.setVisibility(View.INVISIBLE);
				logo.setImageResource(R.drawable.p_anoymous);
			}

		}

		// An answer with id "fake" has its vote icons and counts made invisible and both vote
		// areas made non-clickable. getId() must be non-null here, because equals is called on it.
		if (answer.getId().equals("fake")) {
			uid.setImageResource(R.drawable.phraise_f);
			dog.setImageResource(R.drawable.ignore_f);

			ddatum.setText("");
			gkatum.setText("");

			adakeall.setClickable(false);
			deakeall.setClickable(false);
			ddatum.setTextColor(context.getResources().getColor(
					R.color.edit_anoymous_color));
			gkatum.setTextColor(context.getResources().getColor(
					R.color.edit_anoymous_color));
			uid.setVisibility(View.INVISIBLE);
			dog.setVisibility(View.INVISIBLE);
			ddatum.setVisibility(View.INVISIBLE);
			gkatum.setVisibility(View.INVISIBLE);

		}
		// Zero agree or disagree counts show empty text, not 0. The comment count is always
		// printed, so 0 shows as "0". This runs after the "fake" block, so the text is rewritten
		// but the hidden views stay hidden.
		if (answer.getNumOfAgreements() != null) {
			if (answer.getNumOfAgreements().getYes() != 0) {
				ddatum.setText(answer.getNumOfAgreements().getYes() + "");
			}
			else {
				ddatum.setText("");
			}

			if (answer.getNumOfAgreements().getNo() != 0) {
				gkatum.setText(answer.getNumOfAgreements().getNo() + "");
			}
			else {
				gkatum.setText("");
			}

			dataUm.setText(answer.getNumOfAgreements().getComment() + "");
		}
		// Pictures on a "fake" answer use the horizontal ask grid; all others use the follow-up
		// thumbnail grid.
		if (answer.getImage() != null && answer.getImage().size() != 0) {

			if (answer.getId().equals("fake")) {

				addAskPictures(addPhoto, answer.getImage());
			}
			else {

				addFollowupPictures(addPhoto, answer.getImage());
			}
		}

		// Follow-ups are labelled by the question's anonymity, not the answer's.
		if (answer.getFollowups() != null && answer.getFollowups().size() != 0) {

			addFollowups(answerKeke, answer.getFollowups(),
					question.isAnonymous());
		}

		// A selected (adopted) answer shows adopt_icon. With ADDindexs 6 the icon animates once
		// per answer id: the PrefsHelper flag stored under the id defaults to true and is set to
		// false before the animation starts, so later builds skip it.
		boolean hideAdopted = answer.isSelected();

		ImageView hiddenAdoptIcon = (ImageView) answerView
				.findViewById(R.id.adopt_icon);

		if (hideAdopted) {

			hiddenAdoptIcon.setVisibility(View.VISIBLE);
			if (ADDindexs == 6
					&& PrefsHelper.getBoolean(answer.getId(), true)) {

				PrefsHelper.putBoolean2(answer.getId(), false);
				Animation animation = AnimationUtils.loadAnimation(context,
						R.anim.adopt_anim);
				hiddenAdoptIcon.startAnimation(animation);

			}

		}
		// 答案 的最后一页
		if (indexs == answers.size()) {

			// Only the last row hides its fengexian separator. Example: with 3 answers, only
			// indexs 3 loses it.
			answerView.findViewById(R.id.fengexian).setVisibility(View.GONE);

		}
		// The last argument is true only the first time this index is built by this helper.
		// Example: building row 2 twice passes true and then false.
		WenwenUtils.updateViewState(context, indexs, answerView,
				!rendered[indexs]);
		rendered[indexs] = true;
		return answerView;
	}

	/**
	 * Sets the answer text and wires both the open icon and the text to expand listeners for this
	 * position. The first bind of a position stores a "_"+position flag and attaches a
	 * LineCountPreDrawListener to measure lines before the first draw. Later binds restore from
	 * the stored "open"+position value instead. The keys are built from the position alone.
	 */
	public void bindLineLimit(View answerView, final TextView mExamineTitle,Answer answer,
							final int position){

		ImageView open = (ImageView) answerView
				.findViewById(R.id.open);
		open.setOnClickListener(new ExpandToggleListener(this,position,mExamineTitle,open));
		mExamineTitle.setOnClickListener(new ExpandClickListener(this,position,mExamineTitle,open));

		LogUtils.debug("answer","linelimit:"+"position"+position);
		mExamineTitle.setText(answer.getContent());
		ViewTreeObserver vto2 = mExamineTitle.getViewTreeObserver();
		// getBooleanOrFalse returns false when the key has never been written, which sends a
		// position's first bind to the measuring branch.
		if(PrefsHelper.getBooleanOrFalse("_"+position)){
		// 绑定数据
			String openclose = PrefsHelper.getString("open" + position);
			// Only the two values "close" and "open" change anything. An empty, missing or other
			// value leaves the text unlimited and the icon as the layout set it.
			if(!TextUtils.isEmpty(openclose)){
				if("close".equals(openclose)){
					// "close" limits the text to 50 lines and shows the open icon. "open" below
					// raises the limit to 10000 lines and shows the close icon.
					mExamineTitle.setMaxLines(50);
					open.setImageResource(R.drawable.open);
					open.setVisibility(View.VISIBLE);
				}else if("open".equals(openclose)){
					open.setImageResource(R.drawable.close);
					mExamineTitle.setMaxLines(10000);
					open.setVisibility(View.VISIBLE);
				}
			}


		}else{
			// The flag is written before the listener is attached, so any later bind of this
			// position takes the stored-state branch, even if the first draw has not happened yet.
			PrefsHelper.putBoolean2("_" + position, true);
			// 首次检测
			ViewTreeObserver.OnPreDrawListener opl = new LineCountPreDrawListener(this,position,mExamineTitle,open);
            vto2.addOnPreDrawListener(opl);
		}

	}
	
	/**
	 * Builds answer row indexs on item_question_afm_a, or hands off to createAfmAnBarView when
	 * solved. ADDindexs picks the initial action bar. Later checks on id, filterType and owner can
	 * override it, and they run in that order, so owner has the final word.
	 */
	public View createAfmAnswerView(int indexs, int ADDindexs,
			List<Answer> list, String id) {
		View answerView = null;
		if (solved || question.isSolved()) {

			answerView = createAfmAnBarView(indexs, ADDindexs, list, id);
			return answerView;

		}
		answerView = View.inflate(context, R.layout.item_question_afm_a, null);

		TextView nickname = (TextView) answerView.findViewById(R.id.nickname);
		TextView userLevel = (TextView) answerView.findViewById(R.id.level);
		TextView content = (TextView) answerView.findViewById(R.id.content);
		TextView askTime = (TextView) answerView.findViewById(R.id.time);

		RelativeLayout adakeall = (RelativeLayout) answerView
				.findViewById(R.id.rl_yes);
		RelativeLayout deakeall = (RelativeLayout) answerView
				.findViewById(R.id.rl_no);
		TextView ddatum = (TextView) answerView.findViewById(R.id.tv_yes);
		TextView gkatum = (TextView) answerView.findViewById(R.id.tv_no);
		ImageView uid = (ImageView) answerView.findViewById(R.id.iv_yes);
		ImageView dog = (ImageView) answerView.findViewById(R.id.iv_no);

		TextView dataUm = (TextView) answerView.findViewById(R.id.comment);
		LinearLayout addPhoto = (LinearLayout) answerView
				.findViewById(R.id.answerphotcontainer);
		LinearLayout answerKeke = (LinearLayout) answerView
				.findViewById(R.id.followupscontainer);
		RoundedImageView logo = (RoundedImageView) answerView
				.findViewById(R.id.portrati);
		TextView dingnimi = (TextView) answerView.findViewById(R.id.adopt);
		TextView hujin = (TextView) answerView.findViewById(R.id.ask_again);
		TextView baremego = (TextView) answerView.findViewById(R.id.answer_again);
		LinearLayout bareme = (LinearLayout) answerView.findViewById(R.id.show_switch);
		// 更多回答
		View more_all = answerView.findViewById(R.id.switch_off);
		// Same 1-based index rule as createAnswerView. Ask-again and answer-again carry the
		// Answer, adopt carries the id.
		Answer answer = answers.get(indexs - 1);
		hujin.setTag(answer);
		baremego.setTag(answer);
		dingnimi.setTag(answer.getId());

		more_all.setVisibility(View.GONE);
		// Only row 1 shows the more-answers bar, and only when list holds more than one answer.
		// Example: a list of 4 gives 3人参与回答, and the row's fengexian is hidden.
		if (indexs == 1 && list != null && list.size() > 1) {
			more_all.setVisibility(View.VISIBLE);
			answerView.findViewById(R.id.fengexian).setVisibility(View.GONE);

			TextView answerCountTextView = (TextView) answerView
					.findViewById(R.id.answer_count);
			answerCountTextView.setText((list.size() - 1) + "人参与回答");
		}

		// 4 and 8 show adopt and ask-again without answer-again. 5, 6 and 13 show only
		// answer-again and hide the separator. Any other value hides the bar.
		switch (ADDindexs) {

		case 4:
		case 8:
			bareme.setVisibility(View.VISIBLE);
			baremego.setVisibility(View.GONE);
			hujin.setOnClickListener(itemClickListener);
			dingnimi.setOnClickListener(itemClickListener);
			break;

		case 5:
		case 6:
		case 13:
			bareme.setVisibility(View.VISIBLE);
			dingnimi.setVisibility(View.GONE);
			hujin.setVisibility(View.GONE);
			answerView.findViewById(R.id.v_divider).setVisibility(View.GONE);
			baremego.setOnClickListener(itemClickListener);
			break;
		default:
			bareme.setVisibility(View.GONE);
		}

		boolean agreed = answer.isAgreed();
		boolean disagreed = answer.isDisagreed();
		boolean mine = answer.isMine();

		// Same voting rule as createAnswerView: open only when the viewer has not voted and the
		// answer is not their own.
		if (!agreed && !disagreed && !mine) {
			adakeall.setOnClickListener(itemClickListener);
			adakeall.setTag(new Object[] { answer.getId(), uid });

			deakeall.setOnClickListener(itemClickListener);
			deakeall.setTag(answer.getId());
		}
		else {
			uid.setImageResource(R.drawable.phraise_f);
			dog.setImageResource(R.drawable.ignore_f);
			ddatum.setTextColor(context.getResources().getColor(
					R.color.edit_anoymous_color));
			gkatum.setTextColor(context.getResources().getColor(
					R.color.edit_anoymous_color));

		}
		dataUm.setOnClickListener(itemClickListener);
		dataUm.setTag(answer.getId());

		// A named author's portrait and nickname carry the User for itemClickListener.
		if (!answer.isAnonymous()) {

			logo.setOnClickListener(itemClickListener);
			logo.setTag(answer.getUser());

			nickname.setOnClickListener(itemClickListener);
			nickname.setTag(answer.getUser());
			nickname.setText(answer.getUser().getNickname());

			if (!TextUtils.isEmpty(answer.getUser().getLevel()))
				userLevel.setText("LV" + answer.getUser().getLevel());
			else
				userLevel.setVisibility(View.INVISIBLE);

			imageLoader.load(WenwenUtils.toWenwenPicUrl(answer.getUser()
					.getPhoto()), logo);
		}
		else {
			// The viewer's own anonymous answer reveals their nickname, level and portrait only
			// when the helper is not in owner mode. Otherwise the generic label in
			// anoymous_tv_color and the anonymous avatar are shown.
			if (answer.isMine() && !owner) {

				this.setAnonymousName(nickname, answer.getUser().getNickname());
				userLevel.setText("LV" + answer.getUser().getLevel());
				imageLoader.load(WenwenUtils.toWenwenPicUrl(answer.getUser()
						.getPhoto()), logo);
			}
			else {

				nickname.setText("匿名用户");
				nickname.setTextColor(context.getResources().getColor(
						R.color.anoymous_tv_color));
				userLevel.setVisibility(View.INVISIBLE);
				logo.setImageResource(R.drawable.p_anoymous);
			}

		}

		askTime.setText(WenwenUtils.formatRelativeTime(answer.getTime(),
				context) + "");

		// Binds the text and fold state after the author block, under the same position keys as
		// every other builder.
		this.bindLineLimit(answerView, content, answer, indexs);
		if (answer.getNumOfAgreements() != null) {
			if (answer.getNumOfAgreements().getYes() != 0) {
				ddatum.setText(answer.getNumOfAgreements().getYes() + "");
			}
			else {
				ddatum.setText("");
			}

			if (answer.getNumOfAgreements().getNo() != 0) {
				gkatum.setText(answer.getNumOfAgreements().getNo() + "");
			}
			else {
				gkatum.setText("");
			}

		}

		// The comment count is printed whenever the counts object exists, including "0".
		if (answer.getNumOfAgreements() != null)
			dataUm.setText(answer.getNumOfAgreements().getComment() + "");

		// This variant always uses the follow-up thumbnail grid, even for a "fake" id.
		if (answer.getImage() != null && answer.getImage().size() != 0) {

			addFollowupPictures(addPhoto, answer.getImage());
		}

		if (answer.getFollowups() != null && answer.getFollowups().size() != 0) {
			addFollowups(answerKeke, answer.getFollowups(),
					question.isAnonymous());
		}

		// When id is non-empty and filterType is neither 4 nor 8, the row whose answer id equals
		// id switches to the answer-again-only bar. Other rows keep what ADDindexs chose.
		if (!TextUtils.isEmpty(id)
				&& filterType != 4
				&& filterType != 8) {

			if (answer.getId().equals(id)) {
				bareme.setVisibility(View.VISIBLE);
				dingnimi.setVisibility(View.GONE);
				hujin.setVisibility(View.GONE);
				answerView.findViewById(R.id.v_divider)
						.setVisibility(View.GONE);
				baremego.setOnClickListener(itemClickListener);

			}

		}

		// filterType 4 or 8 overrides the ADDindexs choice on every row: adopt and ask-again are
		// shown with listeners, and answer-again is hidden.
		if (filterType == 4
				|| filterType == 8) {
			bareme.setVisibility(View.VISIBLE);
			baremego.setVisibility(View.GONE);
			dingnimi.setOnClickListener(itemClickListener);
			hujin.setOnClickListener(itemClickListener);

		}
		// filterType 16 puts the answer-again-only bar on the viewer's own answers.
		if (filterType == 16 && answer.isMine()) {
			bareme.setVisibility(View.VISIBLE);
			dingnimi.setVisibility(View.GONE);
			hujin.setVisibility(View.GONE);
			answerView.findViewById(R.id.v_divider).setVisibility(View.GONE);
			baremego.setOnClickListener(itemClickListener);
		}

		boolean hideAdopted = answer.isSelected();
		ImageView hiddenAdoptIcon = (ImageView) answerView
				.findViewById(R.id.adopt_icon);

		// Same one-time adoption animation as createAnswerView, keyed by answer id and shown only
		// for ADDindexs 6.
		if (hideAdopted) {

			hiddenAdoptIcon.setVisibility(View.VISIBLE);
			// 动画
			if (ADDindexs == 6
					&& PrefsHelper.getBoolean(answer.getId(), true)) {

				PrefsHelper.putBoolean2(answer.getId(), false);
				Animation animation = AnimationUtils.loadAnimation(context,
						R.anim.adopt_anim);
				hiddenAdoptIcon.startAnimation(animation);

			}

		}

		// 答案 的最后一页 不显示分割线

		if (indexs == answers.size()) {

			answerView.findViewById(R.id.fengexian).setVisibility(View.GONE);

		}

		WenwenUtils.updateViewState(context, indexs, answerView,
				!rendered[indexs]);
		rendered[indexs] = true;
		// Applied last, so an owner never sees the action bar, whatever ADDindexs, id or
		// filterType chose.
		if (owner) {
			bareme.setVisibility(View.GONE);
		}

		return answerView;

	}

	/**
	 * Builds answer row index on item_question_afm_n with an avatar strip of the other answers in
	 * list, or hands off to createAfmNnNoBarView when solved. Taps on the more area go to
	 * mListener. In mode 7 only the answer-again button is shown, with the Answer as its tag. In
	 * other modes show_switch keeps its layout state.
	 */
	public View createAfmNewView(int index, OnClickListener mListener,
			List<Answer> list) {

		View answerView = null;
		if (solved || question.isSolved()) {
			answerView = createAfmNnNoBarView(index, mListener, list);
			return answerView;

		}
		answerView = View.inflate(context, R.layout.item_question_afm_n, null);

		// index is 1-based, like the other builders, and must be within answers.
		Answer answer = answers.get(index - 1);
		TextView nickname = (TextView) answerView.findViewById(R.id.nickname);
		TextView userLevel = (TextView) answerView.findViewById(R.id.level);
		TextView content = (TextView) answerView.findViewById(R.id.content);
		TextView askTime = (TextView) answerView.findViewById(R.id.time);
		RelativeLayout adakeall = (RelativeLayout) answerView
				.findViewById(R.id.rl_yes);
		RelativeLayout deakeall = (RelativeLayout) answerView
				.findViewById(R.id.rl_no);
		TextView ddatum = (TextView) answerView.findViewById(R.id.tv_yes);
		TextView gkatum = (TextView) answerView.findViewById(R.id.tv_no);
		ImageView uid = (ImageView) answerView.findViewById(R.id.iv_yes);
		ImageView dog = (ImageView) answerView.findViewById(R.id.iv_no);
		TextView dataUm = (TextView) answerView.findViewById(R.id.comment);
		LinearLayout addPhoto = (LinearLayout) answerView
				.findViewById(R.id.answerphotcontainer);
		LinearLayout answerKeke = (LinearLayout) answerView
				.findViewById(R.id.followupscontainer);
		RoundedImageView logo = (RoundedImageView) answerView
				.findViewById(R.id.portrati);
		// 更多 + 背景

		LinearLayout bareme = (LinearLayout) answerView.findViewById(R.id.show_switch);
		TextView more = (TextView) answerView.findViewById(R.id.answer_count);

		// Example: a list of 5 gives 其他4个答案 (4 other answers). Subtracting one assumes this row's
		// answer is itself in list.
		if (list != null && list != null && list.size() != 0)
			more.setText("其他" + (list.size() - 1) + "个答案");

		UnClickableGridView answerGrid = (UnClickableGridView) answerView
				.findViewById(R.id.pors);

		ArrayList<String> pics = new ArrayList<String>();
		// list is iterated without a null check, so callers must pass a non-null list. Entries
		// with this row's id are skipped. If this answer's id is empty, every entry is skipped and
		// pics stays empty. Anonymous entries add "fff" rather than a photo path.
		for (Answer answer2 : list) {
			if (answer.getId().equals(answer2.getId())
					|| TextUtils.isEmpty(answer.getId()))
				continue;
			if (answer2.isAnonymous()) {
				pics.add("fff");
			}
			else {
				pics.add(answer2.getUser().getPhoto());
			}

		}

		AvatarGridAdapter ad = new AvatarGridAdapter(pics, context,
				imageLoader);
		answerGrid.setAdapter(ad);

		// 更多回答背景
		LinearLayout more_all = (LinearLayout) answerView.findViewById(R.id.more);
		ImageView dingzuo_icon = (ImageView) answerView.findViewById(R.id.adopt_icon);
		// 隐藏 icon
		boolean hideAdopted = answer.isSelected();
		// The adoption icon is reset to GONE and shown again only for a selected answer. This
		// variant never animates it.
		dingzuo_icon.setVisibility(View.GONE);
		if (hideAdopted) {
			dingzuo_icon.setVisibility(View.VISIBLE);
		}

		more_all.setOnClickListener(mListener);
		// With no other answers, both the more-answers switch bar and the separator are hidden.
		if (pics.size() == 0) {
			answerView.findViewById(R.id.switch_off).setVisibility(View.GONE);
			answerView.findViewById(R.id.fengexian).setVisibility(View.GONE);
		}

		boolean agreed = answer.isAgreed();
		boolean disagreed = answer.isDisagreed();
		boolean mine = answer.isMine();

		// Same voting rule as the other builders.
		if (!agreed && !disagreed && !mine) {
			adakeall.setOnClickListener(itemClickListener);
			adakeall.setTag(new Object[] { answer.getId(), uid });
			deakeall.setOnClickListener(itemClickListener);
			deakeall.setTag(answer.getId());
		}
		else {
			uid.setImageResource(R.drawable.phraise_f);
			dog.setImageResource(R.drawable.ignore_f);
			ddatum.setTextColor(context.getResources().getColor(
					R.color.edit_anoymous_color));
			gkatum.setTextColor(context.getResources().getColor(
					R.color.edit_anoymous_color));
		}
		dataUm.setOnClickListener(itemClickListener);
		dataUm.setTag(answer.getId());
		if (!answer.isAnonymous()) {
			logo.setOnClickListener(itemClickListener);
			logo.setTag(answer.getUser());

			nickname.setOnClickListener(itemClickListener);
			nickname.setTag(answer.getUser());
			nickname.setText(answer.getUser().getNickname());
			if (!TextUtils.isEmpty(answer.getUser().getLevel()))
				userLevel.setText("LV" + answer.getUser().getLevel());

			else
				userLevel.setVisibility(View.INVISIBLE);
			imageLoader.load(WenwenUtils.toWenwenPicUrl(answer.getUser()
					.getPhoto()), logo);
		}
		else {
			// Same anonymous rule as createAfmAnswerView: the viewer's own identity shows only
			// when not in owner mode.
			if (answer.isMine() && !owner) {
				this.setAnonymousName(nickname, answer.getUser().getNickname());
				userLevel.setText("LV" + answer.getUser().getLevel());
				imageLoader.load(WenwenUtils.toWenwenPicUrl(answer.getUser()
						.getPhoto()), logo);
			}
			else {

				nickname.setText("匿名用户");
				nickname.setTextColor(context.getResources().getColor(
						R.color.anoymous_tv_color));
				userLevel.setVisibility(View.INVISIBLE);
				logo.setImageResource(R.drawable.p_anoymous);
			}

		}
		askTime.setText(WenwenUtils.formatRelativeTime(answer.getTime(),
				context) + "");

		this.bindLineLimit(answerView, content, answer, index);

		// Same "fake" handling as createAnswerView: the vote icons and counts become invisible and
		// the vote areas non-clickable.
		if (answer.getId().equals("fake")) {
			uid.setImageResource(R.drawable.phraise_f);
			dog.setImageResource(R.drawable.ignore_f);

			ddatum.setText("");
			gkatum.setText("");

			adakeall.setClickable(false);
			deakeall.setClickable(false);
			ddatum.setTextColor(context.getResources().getColor(
					R.color.edit_anoymous_color));
			gkatum.setTextColor(context.getResources().getColor(
					R.color.edit_anoymous_color));
			uid.setVisibility(View.INVISIBLE);
			dog.setVisibility(View.INVISIBLE);
			ddatum.setVisibility(View.INVISIBLE);
			gkatum.setVisibility(View.INVISIBLE);

		}
		// Zero agree or disagree counts show empty text. The comment count is always printed when
		// the counts object exists.
		if (answer.getNumOfAgreements() != null) {
			if (answer.getNumOfAgreements().getYes() != 0) {
				ddatum.setText(answer.getNumOfAgreements().getYes() + "");
			}
			else {
				ddatum.setText("");
			}

			if (answer.getNumOfAgreements().getNo() != 0) {
				gkatum.setText(answer.getNumOfAgreements().getNo() + "");
			}
			else {
				gkatum.setText("");
			}

			dataUm.setText(answer.getNumOfAgreements().getComment() + "");
		}
		// A "fake" answer uses the horizontal ask grid, which needs pictureList; others use the
		// follow-up grid.
		if (answer.getImage() != null && answer.getImage().size() != 0) {
			if (answer.getId().equals("fake")) {
				addAskPictures(addPhoto, answer.getImage());
			}
			else {
				addFollowupPictures(addPhoto, answer.getImage());
			}
		}

		if (answer.getFollowups() != null && answer.getFollowups().size() != 0) {
			addFollowups(answerKeke, answer.getFollowups(),
					question.isAnonymous());
		}

		// 答案 的最后一页 不显示分割线
		if (index == answers.size()) {
			answerView.findViewById(R.id.fengexian).setVisibility(View.GONE);
		}

		// Mode 7 looks up the action views only here and shows answer-again alone. In any other
		// mode this method touches no action button.
		if (this.mode == 7) {

			TextView dingnimi = (TextView) answerView
					.findViewById(R.id.adopt);
			TextView hujin = (TextView) answerView
					.findViewById(R.id.ask_again);
			TextView baremego =    (TextView) answerView
					.findViewById(R.id.answer_again);

			bareme.setVisibility(View.VISIBLE);
			dingnimi.setVisibility(View.GONE);
			hujin.setVisibility(View.GONE);
			answerView.findViewById(R.id.v_divider).setVisibility(View.GONE);
			baremego.setOnClickListener(itemClickListener);
			baremego.setTag(answer);
		}

		// Same first-render bookkeeping as the other builders.
		WenwenUtils.updateViewState(context, index, answerView,
				!rendered[index]);
		rendered[index] = true;

		return answerView;

	}

	/**
	 * Builds a row on item_question_afm_n like createAfmNewView, but ADDindexs chooses the action
	 * bar, ADDindexs 6 gives the one-time adoption animation, and mode 5 gives a one-time
	 * agreement pulse. When solved, it hands off to createAfmNnView. The count reads N人参与回答, and
	 * owner hides the action bar last.
	 */
	public View createAfmNewAnswerView(int indexs, int ADDindexs,
			OnClickListener mListener, List<Answer> list) {
		View answerView = null;
		if (solved || question.isSolved()) {
			answerView = createAfmNnView(indexs, ADDindexs, mListener, list);
			return answerView;

		}
		answerView = View.inflate(context, R.layout.item_question_afm_n, null);

		Answer answer = answers.get(indexs - 1);
		TextView nickname = (TextView) answerView.findViewById(R.id.nickname);
		TextView userLevel = (TextView) answerView.findViewById(R.id.level);
		TextView content = (TextView) answerView.findViewById(R.id.content);
		TextView askTime = (TextView) answerView.findViewById(R.id.time);
		RelativeLayout adakeall = (RelativeLayout) answerView
				.findViewById(R.id.rl_yes);
		RelativeLayout deakeall = (RelativeLayout) answerView
				.findViewById(R.id.rl_no);

		TextView ddatum = (TextView) answerView.findViewById(R.id.tv_yes);
		TextView gkatum = (TextView) answerView.findViewById(R.id.tv_no);

		ImageView uid = (ImageView) answerView.findViewById(R.id.iv_yes);
		ImageView dog = (ImageView) answerView.findViewById(R.id.iv_no);

		TextView dataUm = (TextView) answerView.findViewById(R.id.comment);
		LinearLayout addPhoto = (LinearLayout) answerView
				.findViewById(R.id.answerphotcontainer);
		LinearLayout answerKeke = (LinearLayout) answerView
				.findViewById(R.id.followupscontainer);
		RoundedImageView logo = (RoundedImageView) answerView
				.findViewById(R.id.portrati);
		// 更多 + 背景

		TextView dingnimi = (TextView) answerView.findViewById(R.id.adopt);
		TextView hujin = (TextView) answerView.findViewById(R.id.ask_again);
		TextView baremego = (TextView) answerView.findViewById(R.id.answer_again);
		LinearLayout bareme = (LinearLayout) answerView.findViewById(R.id.show_switch);
		TextView more = (TextView) answerView.findViewById(R.id.answer_count);
		// Example: a list of 5 gives 4人参与回答, counting everyone in list but this row.
		if (list != null && list != null && list.size() != 0)
			more.setText((list.size() - 1) + "人参与回答");

		GridView answerGrid = (GridView) answerView.findViewById(R.id.pors);

		ArrayList<String> pics = new ArrayList<String>();
		// list must be non-null. Entries with this row's id are skipped, and an empty own id skips
		// every entry. Each entry's id is logged before the check.
		for (Answer answer2 : list) {
			Log.e("id:  ", answer2.getId());
			if (answer.getId().equals(answer2.getId())
					|| TextUtils.isEmpty(answer.getId()))
				continue;
			if (answer2.isAnonymous()) {
				pics.add("fff");
			}
			else {
				pics.add(answer2.getUser().getPhoto());
			}

		}

		AvatarGridAdapter ad = new AvatarGridAdapter(pics, context,
				imageLoader);
		answerGrid.setAdapter(ad);
		// 更多回答背景
		LinearLayout more_all = (LinearLayout) answerView.findViewById(R.id.more);
		ImageView dingzuo_icon = (ImageView) answerView.findViewById(R.id.adopt_icon);
		// 隐藏 icon
		boolean hideAdopted = answer.isSelected();

		dingzuo_icon.setVisibility(View.GONE);
		// The icon animates once per answer id, only when ADDindexs is 6. The PrefsHelper flag is
		// set false before the animation starts.
		if (hideAdopted) {

			dingzuo_icon.setVisibility(View.VISIBLE);
			// 动画
			if (ADDindexs == 6
					&& PrefsHelper.getBoolean(answer.getId(), true)) {

				PrefsHelper.putBoolean2(answer.getId(), false);
				Animation animation = AnimationUtils.loadAnimation(context,
						R.anim.adopt_anim);
				dingzuo_icon.startAnimation(animation);

			}

		}

		// In mode 5 the agree icon pulses once per pair of agree count and answer id. The key is
		// the count, an underscore and the id, for example "3_" + id. A new agreement changes the
		// count, and so the key, which allows one more pulse.
		if (mode == 5 && answer.getNumOfAgreements() != null
				&& PrefsHelper.getBoolean(
						"" + answer.getNumOfAgreements().getYes() + "_"
								+ answer.getId(), true)) {
			uid.startAnimation(AnimationUtils.loadAnimation(context,
					R.anim.enlarge_anim));
			PrefsHelper.putBoolean2("" + answer.getNumOfAgreements().getYes()
					+ "_" + answer.getId(), false);
		}

		more_all.setOnClickListener(mListener);
		// No other answers means no switch bar and no separator.
		if (pics.size() == 0) {
			answerView.findViewById(R.id.switch_off).setVisibility(View.GONE);
			answerView.findViewById(R.id.fengexian).setVisibility(View.GONE);
		}

		// 3, 5, 6, 9, 10, 13 and 16 show only answer-again, tagged with the Answer. 4 and 8 show
		// adopt and ask-again, and in this method their tags are set only here. Any other value
		// hides the bar.
		switch (ADDindexs) {
		case 3:
		case 5:
		case 6:
		case 9:
		case 10:
		case 13:
		case 16:
			bareme.setVisibility(View.VISIBLE);
			dingnimi.setVisibility(View.GONE);
			hujin.setVisibility(View.GONE);
			answerView.findViewById(R.id.v_divider).setVisibility(View.GONE);
			baremego.setOnClickListener(itemClickListener);
			baremego.setTag(answer);
			break;

		case 4:
		case 8:
			bareme.setVisibility(View.VISIBLE);
			baremego.setVisibility(View.GONE);
			dingnimi.setOnClickListener(itemClickListener);
			hujin.setOnClickListener(itemClickListener);
			hujin.setTag(answer);
			dingnimi.setTag(answer.getId());
			break;
		default:
			bareme.setVisibility(View.GONE);
		}

		boolean agreed = answer.isAgreed();
		boolean disagreed = answer.isDisagreed();
		boolean mine = answer.isMine();

		// Same voting rule as the other builders.
		if (!agreed && !disagreed && !mine) {
			adakeall.setOnClickListener(itemClickListener);
			adakeall.setTag(new Object[] { answer.getId(), uid });

			deakeall.setOnClickListener(itemClickListener);
			deakeall.setTag(answer.getId());
		}
		else {
			uid.setImageResource(R.drawable.phraise_f);
			dog.setImageResource(R.drawable.ignore_f);
			ddatum.setTextColor(context.getResources().getColor(
					R.color.edit_anoymous_color));
			gkatum.setTextColor(context.getResources().getColor(
					R.color.edit_anoymous_color));

		}
		dataUm.setOnClickListener(itemClickListener);
		dataUm.setTag(answer.getId());

		if (!answer.isAnonymous()) {

			logo.setOnClickListener(itemClickListener);
			logo.setTag(answer.getUser());

			nickname.setOnClickListener(itemClickListener);
			nickname.setTag(answer.getUser());
			nickname.setText(answer.getUser().getNickname());

			if (!TextUtils.isEmpty(answer.getUser().getLevel()))
				userLevel.setText("LV" + answer.getUser().getLevel());

			else
				userLevel.setVisibility(View.INVISIBLE);

			imageLoader.load(WenwenUtils.toWenwenPicUrl(answer.getUser()
					.getPhoto()), logo);
		}
		else {
			// The viewer's own anonymous answer is revealed only when not in owner mode.
			if (answer.isMine() && !owner) {

				this.setAnonymousName(nickname, answer.getUser().getNickname());
				userLevel.setText("LV" + answer.getUser().getLevel());
				imageLoader.load(WenwenUtils.toWenwenPicUrl(answer.getUser()
						.getPhoto()), logo);
			}
			else {

				nickname.setText("匿名用户");
				nickname.setTextColor(context.getResources().getColor(
						R.color.anoymous_tv_color));
				userLevel.setVisibility(View.INVISIBLE);
				logo.setImageResource(R.drawable.p_anoymous);
			}

		}

		askTime.setText(WenwenUtils.formatRelativeTime(answer.getTime(),
				context) + "");
		this.bindLineLimit(answerView, content, answer, indexs);


		if (answer.getNumOfAgreements() != null) {
			if (answer.getNumOfAgreements().getYes() != 0) {
				ddatum.setText(answer.getNumOfAgreements().getYes() + "");
			}
			else {
				ddatum.setText("");
			}

			if (answer.getNumOfAgreements().getNo() != 0) {
				gkatum.setText(answer.getNumOfAgreements().getNo() + "");
			}
			else {
				gkatum.setText("");
			}
			dataUm.setText(answer.getNumOfAgreements().getComment() + "");

		}
		// This variant always uses the follow-up thumbnail grid.
		if (answer.getImage() != null && answer.getImage().size() != 0) {

			addFollowupPictures(addPhoto, answer.getImage());
		}

		if (answer.getFollowups() != null && answer.getFollowups().size() != 0) {

			addFollowups(answerKeke, answer.getFollowups(),
					question.isAnonymous());
		}

		// 答案 的最后一页 不显示分割线
		if (indexs == answers.size()) {
			answerView.findViewById(R.id.fengexian).setVisibility(View.GONE);
		}

		// After this call, later builds of this index pass false to updateViewState.
		WenwenUtils.updateViewState(context, indexs, answerView,
				!rendered[indexs]);
		rendered[indexs] = true;

		LogUtils.debug("QuestionDetailHelper", "owner:" + owner);
		// Applied last, so owner mode hides whatever bar ADDindexs chose.
		if (owner) {
			bareme.setVisibility(View.GONE);
		}

		return answerView;

	}

	/**
	 * Builds an answer row on activity_no_switch. createAnswerView uses it for solved questions
	 * and for ADDindexs 1 or 11. There is no action bar, but voting, comments, author display,
	 * "fake" handling, pictures, follow-ups and the adoption icon follow createAnswerView. Unlike
	 * createAnswerView, an own anonymous answer is revealed only when not in owner mode.
	 */
	public View createNoBarView(int indexs, int ADDindexs) {

		Log.e("view", "nobar");
		View answerView = View.inflate(context, R.layout.activity_no_switch,
				null);

		TextView nickname = (TextView) answerView.findViewById(R.id.nickname);
		TextView userLevel = (TextView) answerView.findViewById(R.id.level);
		TextView content = (TextView) answerView.findViewById(R.id.content);
		TextView askTime = (TextView) answerView.findViewById(R.id.time);

		RelativeLayout adakeall = (RelativeLayout) answerView
				.findViewById(R.id.rl_yes);
		RelativeLayout deakeall = (RelativeLayout) answerView
				.findViewById(R.id.rl_no);

		TextView ddatum = (TextView) answerView.findViewById(R.id.tv_yes);
		TextView gkatum = (TextView) answerView.findViewById(R.id.tv_no);

		ImageView uid = (ImageView) answerView.findViewById(R.id.iv_yes);
		ImageView dog = (ImageView) answerView.findViewById(R.id.iv_no);

		TextView dataUm = (TextView) answerView.findViewById(R.id.comment);
		LinearLayout addPhoto = (LinearLayout) answerView
				.findViewById(R.id.answerphotcontainer);
		LinearLayout answerKeke = (LinearLayout) answerView
				.findViewById(R.id.followupscontainer);
		RoundedImageView logo = (RoundedImageView) answerView
				.findViewById(R.id.portrati);

		// Same 1-based index rule as the other builders.
		Answer answer = answers.get(indexs - 1);

		boolean agreed = answer.isAgreed();
		boolean disagreed = answer.isDisagreed();
		boolean mine = answer.isMine();

		// Voting stays open only when the viewer has not voted and the answer is not their own.
		if (!agreed && !disagreed && !mine) {
			adakeall.setOnClickListener(itemClickListener);
			adakeall.setTag(new Object[] { answer.getId(), uid });

			deakeall.setOnClickListener(itemClickListener);
			deakeall.setTag(answer.getId());
		}
		else {
			uid.setImageResource(R.drawable.phraise_f);
			dog.setImageResource(R.drawable.ignore_f);
			ddatum.setTextColor(context.getResources().getColor(
					R.color.edit_anoymous_color));
			gkatum.setTextColor(context.getResources().getColor(
					R.color.edit_anoymous_color));

		}
		dataUm.setOnClickListener(itemClickListener);
		dataUm.setTag(answer.getId());

		this.bindLineLimit(answerView, content, answer, indexs);


		askTime.setText(new StringBuilder().append(
				WenwenUtils.formatRelativeTime(answer.getTime(), context))
				.toString());

		if (!answer.isAnonymous()) {
			nickname.setText(answer.getUser().getNickname());
			if (!TextUtils.isEmpty(answer.getUser().getLevel()))
				userLevel.setText("LV" + answer.getUser().getLevel());
			else
				userLevel.setVisibility(View.INVISIBLE);
			imageLoader.load(WenwenUtils.toWenwenPicUrl(answer.getUser()
					.getPhoto()), logo);

			logo.setOnClickListener(itemClickListener);
			logo.setTag(answer.getUser());
			nickname.setOnClickListener(itemClickListener);
			nickname.setTag(answer.getUser());
		}
		else {
			// Own anonymous answers show the viewer's identity only outside owner mode. The
			// generic label uses anoymous_tv_color.
			if (answer.isMine() && !owner) {
				this.setAnonymousName(nickname, answer.getUser().getNickname());
				userLevel.setText("LV" + answer.getUser().getLevel());
				imageLoader.load(WenwenUtils.toWenwenPicUrl(answer.getUser()
						.getPhoto()), logo);
			}
			else {

				nickname.setText("匿名用户");
				nickname.setTextColor(context.getResources().getColor(
						R.color.anoymous_tv_color));
				userLevel.setVisibility(View.INVISIBLE);
				logo.setImageResource(R.drawable.p_anoymous);
			}

		}

		// A "fake" id disables and hides the vote controls before the counts are written.
		if (answer.getId().equals("fake")) {
			uid.setImageResource(R.drawable.phraise_f);
			dog.setImageResource(R.drawable.ignore_f);

			ddatum.setText("");
			gkatum.setText("");

			adakeall.setClickable(false);
			deakeall.setClickable(false);
			ddatum.setTextColor(context.getResources().getColor(
					R.color.edit_anoymous_color));
			gkatum.setTextColor(context.getResources().getColor(
					R.color.edit_anoymous_color));
			uid.setVisibility(View.INVISIBLE);
			dog.setVisibility(View.INVISIBLE);
			ddatum.setVisibility(View.INVISIBLE);
			gkatum.setVisibility(View.INVISIBLE);

		}
		if (answer.getNumOfAgreements() != null) {
			if (answer.getNumOfAgreements().getYes() != 0) {
				ddatum.setText(answer.getNumOfAgreements().getYes() + "");
			}
			else {
				ddatum.setText("");
			}

			if (answer.getNumOfAgreements().getNo() != 0) {
				gkatum.setText(answer.getNumOfAgreements().getNo() + "");
			}
			else {
				gkatum.setText("");
			}

			dataUm.setText(answer.getNumOfAgreements().getComment() + "");
		}
		if (answer.getImage() != null && answer.getImage().size() != 0) {

			if (answer.getId().equals("fake")) {

				addAskPictures(addPhoto, answer.getImage());
			}
			else {

				addFollowupPictures(addPhoto, answer.getImage());
			}
		}

		if (answer.getFollowups() != null && answer.getFollowups().size() != 0) {

			addFollowups(answerKeke, answer.getFollowups(),
					question.isAnonymous());
		}

		boolean hideAdopted = answer.isSelected();

		ImageView hiddenAdoptIcon = (ImageView) answerView
				.findViewById(R.id.adopt_icon);

		if (hideAdopted) {

			hiddenAdoptIcon.setVisibility(View.VISIBLE);
			// Same one-time adoption animation for ADDindexs 6, keyed by answer id.
			if (ADDindexs == 6
					&& PrefsHelper.getBoolean(answer.getId(), true)) {

				PrefsHelper.putBoolean2(answer.getId(), false);
				Animation animation = AnimationUtils.loadAnimation(context,
						R.anim.adopt_anim);
				hiddenAdoptIcon.startAnimation(animation);

			}

		}

		// The last row loses its separator.
		if (indexs == answers.size()) {

			answerView.findViewById(R.id.fengexian).setVisibility(View.GONE);

		}

		WenwenUtils.updateViewState(context, indexs, answerView,
				!rendered[indexs]);
		rendered[indexs] = true;
		return answerView;

	}

	/**
	 * Renders item_coin, with the question's score as text, into a bitmap. The view is measured
	 * with UNSPECIFIED specs, so it takes its natural size, then laid out and read from its
	 * drawing cache. The ImageSpan aligns to the text baseline. Each call inflates a new view and
	 * builds a new bitmap.
	 */
	private ImageSpan createScoreSpan() {
		View scoreView = LayoutInflater.from(context).inflate(
				R.layout.item_coin, null);
		TextView score = (TextView) scoreView.findViewById(R.id.score);
		score.setText(String.valueOf(question.getScore()));
		scoreView.setDrawingCacheEnabled(true);
		scoreView.measure(MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED));
		// The layout height is the measured height plus 1.5dp converted to pixels, so the captured
		// bitmap is that much taller than the content.
		scoreView.layout(0, 0, scoreView.getMeasuredWidth(),
				scoreView.getMeasuredHeight()
						+ DensityUtils.dpToPx(context, 1.5f));
		scoreView.buildDrawingCache();
		Bitmap bitmap = scoreView.getDrawingCache();
		ImageSpan span = new ImageSpan(context, bitmap,
				DynamicDrawableSpan.ALIGN_BASELINE);
		return span;
	}

	/**
	 * Renders anoymous_span into a bitmap the same way as createScoreSpan, then sets name plus one
	 * space on the TextView, with the bitmap span covering that space and aligned to the bottom.
	 * Example: a 6-character nickname gets the span on range 6 to 7. It also centers the text
	 * vertically and sets edit_anoymous_color, so any colour set later by a caller wins.
	 */
	private void setAnonymousName(TextView nickname, String name) {
		View anonymousView = LayoutInflater.from(context).inflate(
				R.layout.anoymous_span, null);
		anonymousView.setDrawingCacheEnabled(true);
		anonymousView.measure(MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED));
		anonymousView.layout(0, 0, anonymousView.getMeasuredWidth(),
				anonymousView.getMeasuredHeight());
		anonymousView.buildDrawingCache();
		Bitmap bitmap = anonymousView.getDrawingCache();
		ImageSpan span = new ImageSpan(context, bitmap,
				DynamicDrawableSpan.ALIGN_BOTTOM);
		SpannableString innerSpannableString = new SpannableString(name + " ");
		innerSpannableString.setSpan(span, innerSpannableString.length() - 1,
				innerSpannableString.length(),
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		nickname.setText(innerSpannableString);
		nickname.setGravity(Gravity.CENTER_VERTICAL);
		nickname.setTextColor(context.getResources().getColor(
				R.color.edit_anoymous_color));

	}

	/**
	 * Replaces the list the answer builders index into. The rendered flags are kept per index and
	 * are not reset, so an index already built still passes false to updateViewState.
	 */
	public void setAnswers(List<Answer> answers) {

		this.answers = answers;

	}

	/**
	 * Only adds to the solved check: if question.isSolved() is true, the solved layouts are still
	 * used after setSolved(false).
	 */
	public void setSolved(boolean solved) {

		this.solved = solved;

	}

	/**
	 * Solved-state counterpart of createAfmAnswerView on item_question_afm_an. It keeps the same
	 * row-1 more-answers bar, voting, author display, pictures, follow-ups and adoption animation.
	 * It has no action-bar logic and does not check id, filterType or owner for the bar. ADDindexs
	 * only gates the animation.
	 */
	public View createAfmAnBarView(int indexs, int ADDindexs,
			List<Answer> list, String id) {

		View answerView = View.inflate(context, R.layout.item_question_afm_an,
				null);
		Log.e("view", "nobar");
		TextView nickname = (TextView) answerView.findViewById(R.id.nickname);
		TextView userLevel = (TextView) answerView.findViewById(R.id.level);
		TextView content = (TextView) answerView.findViewById(R.id.content);
		TextView askTime = (TextView) answerView.findViewById(R.id.time);

		RelativeLayout adakeall = (RelativeLayout) answerView
				.findViewById(R.id.rl_yes);
		RelativeLayout deakeall = (RelativeLayout) answerView
				.findViewById(R.id.rl_no);

		TextView ddatum = (TextView) answerView.findViewById(R.id.tv_yes);
		TextView gkatum = (TextView) answerView.findViewById(R.id.tv_no);

		ImageView uid = (ImageView) answerView.findViewById(R.id.iv_yes);
		ImageView dog = (ImageView) answerView.findViewById(R.id.iv_no);

		TextView dataUm = (TextView) answerView.findViewById(R.id.comment);
		LinearLayout addPhoto = (LinearLayout) answerView
				.findViewById(R.id.answerphotcontainer);
		LinearLayout answerKeke = (LinearLayout) answerView
				.findViewById(R.id.followupscontainer);
		RoundedImageView logo = (RoundedImageView) answerView
				.findViewById(R.id.portrati);

		// 更多回答
		View more_all = answerView.findViewById(R.id.switch_off);
		Answer answer = answers.get(indexs - 1);

		// 更多回答 灰色背景条
		more_all.setVisibility(View.GONE);
		// Example: indexs 1 with a list of 3 shows 2人参与回答 and hides that row's separator. Any
		// other row keeps the bar hidden.
		if (indexs == 1 && list != null && list.size() > 1) {
			more_all.setVisibility(View.VISIBLE);
			answerView.findViewById(R.id.fengexian).setVisibility(View.GONE);

			TextView answerCountTextView = (TextView) answerView
					.findViewById(R.id.answer_count);
			answerCountTextView.setText((list.size() - 1) + "人参与回答");
		}

		boolean agreed = answer.isAgreed();
		boolean disagreed = answer.isDisagreed();
		boolean mine = answer.isMine();

		if (!agreed && !disagreed && !mine) {
			adakeall.setOnClickListener(itemClickListener);
			adakeall.setTag(new Object[] { answer.getId(), uid });
			deakeall.setOnClickListener(itemClickListener);
			deakeall.setTag(answer.getId());
		}
		else {
			uid.setImageResource(R.drawable.phraise_f);
			dog.setImageResource(R.drawable.ignore_f);
			ddatum.setTextColor(context.getResources().getColor(
					R.color.edit_anoymous_color));
			gkatum.setTextColor(context.getResources().getColor(
					R.color.edit_anoymous_color));

		}
		dataUm.setOnClickListener(itemClickListener);
		dataUm.setTag(answer.getId());

		if (!answer.isAnonymous()) {

			logo.setOnClickListener(itemClickListener);
			logo.setTag(answer.getUser());

			nickname.setOnClickListener(itemClickListener);
			nickname.setTag(answer.getUser());
			nickname.setText(answer.getUser().getNickname());

			if (!TextUtils.isEmpty(answer.getUser().getLevel()))
				userLevel.setText("LV" + answer.getUser().getLevel());

			else
				userLevel.setVisibility(View.INVISIBLE);

			imageLoader.load(WenwenUtils.toWenwenPicUrl(answer.getUser()
					.getPhoto()), logo);
		}
		else {
			// The viewer's own anonymous answer is revealed only when not in owner mode.
			if (answer.isMine() && !owner) {

				this.setAnonymousName(nickname, answer.getUser().getNickname());
				userLevel.setText("LV" + answer.getUser().getLevel());
				imageLoader.load(WenwenUtils.toWenwenPicUrl(answer.getUser()
						.getPhoto()), logo);
			}
			else {

				nickname.setText("匿名用户");
				nickname.setTextColor(context.getResources().getColor(
						R.color.anoymous_tv_color));
				userLevel.setVisibility(View.INVISIBLE);
				logo.setImageResource(R.drawable.p_anoymous);
			}

		}

		askTime.setText(WenwenUtils.formatRelativeTime(answer.getTime(),
				context) + "");
		this.bindLineLimit(answerView, content, answer, indexs);

		if (answer.getNumOfAgreements() != null) {
			if (answer.getNumOfAgreements().getYes() != 0) {
				ddatum.setText(answer.getNumOfAgreements().getYes() + "");
			}
			else {
				ddatum.setText("");
			}

			if (answer.getNumOfAgreements().getNo() != 0) {
				gkatum.setText(answer.getNumOfAgreements().getNo() + "");
			}
			else {
				gkatum.setText("");
			}
		}

		if (answer.getNumOfAgreements() != null)
			dataUm.setText(answer.getNumOfAgreements().getComment() + "");

		// The follow-up thumbnail grid is used for every answer here, whatever its id.
		if (answer.getImage() != null && answer.getImage().size() != 0) {

			addFollowupPictures(addPhoto, answer.getImage());
		}

		if (answer.getFollowups() != null && answer.getFollowups().size() != 0) {

			addFollowups(answerKeke, answer.getFollowups(),
					question.isAnonymous());
		}

		boolean hideAdopted = answer.isSelected();

		ImageView hiddenAdoptIcon = (ImageView) answerView
				.findViewById(R.id.adopt_icon);

		if (hideAdopted) {

			hiddenAdoptIcon.setVisibility(View.VISIBLE);
			// The adoption animation runs once per answer id, and only for ADDindexs 6.
			if (ADDindexs == 6
					&& PrefsHelper.getBoolean(answer.getId(), true)) {

				PrefsHelper.putBoolean2(answer.getId(), false);
				Animation animation = AnimationUtils.loadAnimation(context,
						R.anim.adopt_anim);
				hiddenAdoptIcon.startAnimation(animation);

			}

		}

		// 答案 的最后一页
		if (indexs == answers.size()) {

			answerView.findViewById(R.id.fengexian).setVisibility(View.GONE);

		}

		WenwenUtils.updateViewState(context, indexs, answerView,
				!rendered[indexs]);
		rendered[indexs] = true;
		return answerView;

	}

	/**
	 * Solved-state counterpart of createAfmNewAnswerView on item_question_afm_nn. It keeps the
	 * avatar strip of the other answers, the more area wired to mListener, the adoption animation
	 * for ADDindexs 6 and the mode 5 agreement pulse. It has no action bar and binds no comment
	 * count.
	 */
	public View createAfmNnView(int indexs, int ADDindexs,
			OnClickListener mListener, List<Answer> list) {

		View answerView = View.inflate(context, R.layout.item_question_afm_nn,
				null);
		Answer answer = answers.get(indexs - 1);
		TextView nickname = (TextView) answerView.findViewById(R.id.nickname);
		TextView userLevel = (TextView) answerView.findViewById(R.id.level);
		TextView content = (TextView) answerView.findViewById(R.id.content);
		TextView askTime = (TextView) answerView.findViewById(R.id.time);
		RelativeLayout adakeall = (RelativeLayout) answerView
				.findViewById(R.id.rl_yes);
		RelativeLayout deakeall = (RelativeLayout) answerView
				.findViewById(R.id.rl_no);

		TextView ddatum = (TextView) answerView.findViewById(R.id.tv_yes);
		TextView gkatum = (TextView) answerView.findViewById(R.id.tv_no);

		ImageView uid = (ImageView) answerView.findViewById(R.id.iv_yes);
		ImageView dog = (ImageView) answerView.findViewById(R.id.iv_no);

		LinearLayout addPhoto = (LinearLayout) answerView
				.findViewById(R.id.answerphotcontainer);
		LinearLayout answerKeke = (LinearLayout) answerView
				.findViewById(R.id.followupscontainer);
		RoundedImageView logo = (RoundedImageView) answerView
				.findViewById(R.id.portrati);

		// 更多 + 背景

		TextView more = (TextView) answerView.findViewById(R.id.answer_count);

		// Example: a list of 4 gives 3人参与回答.
		if (list != null && list != null && list.size() != 0)
			more.setText((list.size() - 1) + "人参与回答");

		UnClickableGridView answerGrid = (UnClickableGridView) answerView
				.findViewById(R.id.pors);

		ArrayList<String> pics = new ArrayList<String>();
		// list must be non-null. This row's own id is skipped, and an empty own id skips every
		// entry.
		for (Answer answer2 : list) {
			Log.e("id:  ", answer2.getId());
			if (answer.getId().equals(answer2.getId())
					|| TextUtils.isEmpty(answer.getId()))
				continue;
			if (answer2.isAnonymous()) {
				pics.add("fff");
			}
			else {
				pics.add(answer2.getUser().getPhoto());
			}
		}

		AvatarGridAdapter ad = new AvatarGridAdapter(pics, context,
				imageLoader);
		answerGrid.setAdapter(ad);

		// 更多回答背景
		LinearLayout more_all = (LinearLayout) answerView.findViewById(R.id.more);
		ImageView dingzuo_icon = (ImageView) answerView.findViewById(R.id.adopt_icon);
		// 隐藏 icon
		boolean hideAdopted = answer.isSelected();

		dingzuo_icon.setVisibility(View.GONE);
		if (hideAdopted) {

			dingzuo_icon.setVisibility(View.VISIBLE);
			// 动画
			if (ADDindexs == 6
					&& PrefsHelper.getBoolean(answer.getId(), true)) {

				PrefsHelper.putBoolean2(answer.getId(), false);
				Animation animation = AnimationUtils.loadAnimation(context,
						R.anim.adopt_anim);
				dingzuo_icon.startAnimation(animation);

			}

		}

		// Same one-time pulse as createAfmNewAnswerView, keyed by agree count and answer id, for
		// example "3_" + id.
		if (mode == 5 && answer.getNumOfAgreements() != null
				&& PrefsHelper.getBoolean(
						"" + answer.getNumOfAgreements().getYes() + "_"
								+ answer.getId(), true)) {
			uid.startAnimation(AnimationUtils.loadAnimation(context,
					R.anim.enlarge_anim));
			PrefsHelper.putBoolean2("" + answer.getNumOfAgreements().getYes()
					+ "_" + answer.getId(), false);

		}

		more_all.setOnClickListener(mListener);
		// With no other answers, the switch bar and the separator are hidden.
		if (pics.size() == 0) {
			answerView.findViewById(R.id.switch_off).setVisibility(View.GONE);
			answerView.findViewById(R.id.fengexian).setVisibility(View.GONE);
		}

		boolean agreed = answer.isAgreed();
		boolean disagreed = answer.isDisagreed();
		boolean mine = answer.isMine();

		if (!agreed && !disagreed && !mine) {
			adakeall.setOnClickListener(itemClickListener);
			adakeall.setTag(new Object[] { answer.getId(), uid });

			deakeall.setOnClickListener(itemClickListener);
			deakeall.setTag(answer.getId());
		}
		else {
			uid.setImageResource(R.drawable.phraise_f);
			dog.setImageResource(R.drawable.ignore_f);
			ddatum.setTextColor(context.getResources().getColor(
					R.color.edit_anoymous_color));
			gkatum.setTextColor(context.getResources().getColor(
					R.color.edit_anoymous_color));

		}

		if (!answer.isAnonymous()) {
			logo.setOnClickListener(itemClickListener);
			logo.setTag(answer.getUser());

			nickname.setOnClickListener(itemClickListener);
			nickname.setTag(answer.getUser());
			nickname.setText(answer.getUser().getNickname());
			if (!TextUtils.isEmpty(answer.getUser().getLevel()))
				userLevel.setText("LV" + answer.getUser().getLevel());

			else
				userLevel.setVisibility(View.INVISIBLE);
			imageLoader.load(WenwenUtils.toWenwenPicUrl(answer.getUser()
					.getPhoto()), logo);
		}
		else {
			// The viewer's own anonymous answer is revealed only when not in owner mode.
			if (answer.isMine() && !owner) {
				this.setAnonymousName(nickname, answer.getUser().getNickname());
				userLevel.setText("LV" + answer.getUser().getLevel());
				imageLoader.load(WenwenUtils.toWenwenPicUrl(answer.getUser()
						.getPhoto()), logo);
			}
			else {

				nickname.setText("匿名用户");
				nickname.setTextColor(context.getResources().getColor(
						R.color.anoymous_tv_color));
				userLevel.setVisibility(View.INVISIBLE);
				logo.setImageResource(R.drawable.p_anoymous);
			}

		}
		askTime.setText(WenwenUtils.formatRelativeTime(answer.getTime(),
				context) + "");
		this.bindLineLimit(answerView, content, answer, indexs);

		if (answer.getNumOfAgreements() != null) {
			if (answer.getNumOfAgreements().getYes() != 0) {
				ddatum.setText(answer.getNumOfAgreements().getYes() + "");
			}
			else {
				ddatum.setText("");
			}

			if (answer.getNumOfAgreements().getNo() != 0) {
				gkatum.setText(answer.getNumOfAgreements().getNo() + "");
			}
			else {
				gkatum.setText("");
			}
		}
		// Always the follow-up thumbnail grid, whatever the answer id.
		if (answer.getImage() != null && answer.getImage().size() != 0) {

			addFollowupPictures(addPhoto, answer.getImage());
		}

		if (answer.getFollowups() != null && answer.getFollowups().size() != 0) {

			addFollowups(answerKeke, answer.getFollowups(),
					question.isAnonymous());
		}

		// 答案 的最后一页
		if (indexs == answers.size()) {

			answerView.findViewById(R.id.fengexian).setVisibility(View.GONE);

		}

		// Same first-render bookkeeping on rendered as the other builders.
		WenwenUtils.updateViewState(context, indexs, answerView,
				!rendered[indexs]);
		rendered[indexs] = true;
		return answerView;

	}

	/**
	 * Solved-state counterpart of createAfmNewView on item_question_afm_nn. It shows 其他N个答案 and
	 * the avatar strip, with no animations and no action bar. "fake" ids are handled as in
	 * createAnswerView. The viewer's own anonymous answer is revealed whatever owner is. This
	 * method does not call updateViewState or write rendered.
	 */
	public View createAfmNnNoBarView(int indexs, OnClickListener mListener,
			List<Answer> list) {
		Log.e("view", "nobar");
		View answerView = View.inflate(context, R.layout.item_question_afm_nn,
				null);
		Answer answer = answers.get(indexs - 1);
		TextView nickname = (TextView) answerView.findViewById(R.id.nickname);
		TextView userLevel = (TextView) answerView.findViewById(R.id.level);
		TextView content = (TextView) answerView.findViewById(R.id.content);
		TextView askTime = (TextView) answerView.findViewById(R.id.time);
		RelativeLayout adakeall = (RelativeLayout) answerView
				.findViewById(R.id.rl_yes);
		RelativeLayout deakeall = (RelativeLayout) answerView
				.findViewById(R.id.rl_no);

		TextView ddatum = (TextView) answerView.findViewById(R.id.tv_yes);
		TextView gkatum = (TextView) answerView.findViewById(R.id.tv_no);

		ImageView uid = (ImageView) answerView.findViewById(R.id.iv_yes);
		ImageView dog = (ImageView) answerView.findViewById(R.id.iv_no);

		TextView dataUm = (TextView) answerView.findViewById(R.id.comment);
		LinearLayout addPhoto = (LinearLayout) answerView
				.findViewById(R.id.answerphotcontainer);
		LinearLayout answerKeke = (LinearLayout) answerView
				.findViewById(R.id.followupscontainer);
		RoundedImageView logo = (RoundedImageView) answerView
				.findViewById(R.id.portrati);

		TextView more = (TextView) answerView.findViewById(R.id.answer_count);

		// Example: a list of 6 gives 其他5个答案 (5 other answers).
		if (list != null && list != null && list.size() != 0)
			more.setText("其他" + (list.size() - 1) + "个答案");

		UnClickableGridView answerGrid = (UnClickableGridView) answerView
				.findViewById(R.id.pors);

		ArrayList<String> pics = new ArrayList<String>();
		// list must be non-null. Entries sharing this row's id are skipped, and an empty own id
		// skips every entry.
		for (Answer answer2 : list) {
			if (answer.getId().equals(answer2.getId())
					|| TextUtils.isEmpty(answer.getId()))
				continue;
			if (answer2.isAnonymous()) {
				pics.add("fff");
			}
			else {
				pics.add(answer2.getUser().getPhoto());
			}

		}

		AvatarGridAdapter ad = new AvatarGridAdapter(pics, context,
				imageLoader);
		answerGrid.setAdapter(ad);

		// 更多回答背景
		LinearLayout more_all = (LinearLayout) answerView.findViewById(R.id.more);
		ImageView dingzuo_icon = (ImageView) answerView.findViewById(R.id.adopt_icon);
		// 隐藏 icon
		boolean hideAdopted = answer.isSelected();

		// The icon only shows for a selected answer; no animation in this variant.
		dingzuo_icon.setVisibility(View.GONE);
		if (hideAdopted) {

			dingzuo_icon.setVisibility(View.VISIBLE);

		}

		more_all.setOnClickListener(mListener);
		if (pics.size() == 0) {
			answerView.findViewById(R.id.switch_off).setVisibility(View.GONE);
			answerView.findViewById(R.id.fengexian).setVisibility(View.GONE);
		}

		boolean agreed = answer.isAgreed();
		boolean disagreed = answer.isDisagreed();
		boolean mine = answer.isMine();

		if (!agreed && !disagreed && !mine) {
			adakeall.setOnClickListener(itemClickListener);
			adakeall.setTag(new Object[] { answer.getId(), uid });

			deakeall.setOnClickListener(itemClickListener);
			deakeall.setTag(answer.getId());
		}
		else {
			uid.setImageResource(R.drawable.phraise_f);
			dog.setImageResource(R.drawable.ignore_f);
			ddatum.setTextColor(context.getResources().getColor(
					R.color.edit_anoymous_color));
			gkatum.setTextColor(context.getResources().getColor(
					R.color.edit_anoymous_color));

		}
		dataUm.setOnClickListener(itemClickListener);
		dataUm.setTag(answer.getId());
		if (!answer.isAnonymous()) {
			logo.setOnClickListener(itemClickListener);
			logo.setTag(answer.getUser());

			nickname.setOnClickListener(itemClickListener);
			nickname.setTag(answer.getUser());
			nickname.setText(answer.getUser().getNickname());
			if (!TextUtils.isEmpty(answer.getUser().getLevel()))
				userLevel.setText("LV" + answer.getUser().getLevel());

			else
				userLevel.setVisibility(View.INVISIBLE);
			imageLoader.load(WenwenUtils.toWenwenPicUrl(answer.getUser()
					.getPhoto()), logo);
		}
		else {
			// No owner check here: any anonymous answer that isMine() reports as the viewer's own
			// shows the nickname with the anonymous marker, the level and the portrait.
			if (answer.isMine()) {

				this.setAnonymousName(nickname, answer.getUser().getNickname());
				userLevel.setText("LV" + answer.getUser().getLevel());
				imageLoader.load(WenwenUtils.toWenwenPicUrl(answer.getUser()
						.getPhoto()), logo);
			}
			else {

				nickname.setText("匿名用户");
				nickname.setTextColor(context.getResources().getColor(
						R.color.anoymous_tv_color));
				userLevel.setVisibility(View.INVISIBLE);
				logo.setImageResource(R.drawable.p_anoymous);
			}

		}

		// A "fake" id makes the vote icons and counts invisible and the vote areas non-clickable.
		if (answer.getId().equals("fake")) {
			uid.setImageResource(R.drawable.phraise_f);
			dog.setImageResource(R.drawable.ignore_f);

			ddatum.setText("");
			gkatum.setText("");

			adakeall.setClickable(false);
			deakeall.setClickable(false);
			ddatum.setTextColor(context.getResources().getColor(
					R.color.edit_anoymous_color));
			gkatum.setTextColor(context.getResources().getColor(
					R.color.edit_anoymous_color));
			uid.setVisibility(View.INVISIBLE);
			dog.setVisibility(View.INVISIBLE);
			ddatum.setVisibility(View.INVISIBLE);
			gkatum.setVisibility(View.INVISIBLE);

		}
		if (answer.getNumOfAgreements() != null) {
			if (answer.getNumOfAgreements().getYes() != 0) {
				ddatum.setText(answer.getNumOfAgreements().getYes() + "");
			}
			else {
				ddatum.setText("");
			}

			if (answer.getNumOfAgreements().getNo() != 0) {
				gkatum.setText(answer.getNumOfAgreements().getNo() + "");
			}
			else {
				gkatum.setText("");
			}

			dataUm.setText(answer.getNumOfAgreements().getComment() + "");
		}
		if (answer.getImage() != null && answer.getImage().size() != 0) {

			// A "fake" answer's pictures use the horizontal ask grid, which reads pictureList.
			if (answer.getId().equals("fake")) {

				addAskPictures(addPhoto, answer.getImage());
			}
			else {

				addFollowupPictures(addPhoto, answer.getImage());
			}
		}

		if (answer.getFollowups() != null && answer.getFollowups().size() != 0) {

			addFollowups(answerKeke, answer.getFollowups(),
					question.isAnonymous());
		}

		// 最后一页 不显示分割
		if (indexs == answers.size()) {

			answerView.findViewById(R.id.fengexian).setVisibility(View.GONE);

		}

		return answerView;

	}

	/**
	 * Must be called before any view that builds an ask-style grid, because addAskPictures passes
	 * the field's current value to each new adapter. Grids built earlier keep whatever list they
	 * were given.
	 */
	public void setPictureList(ArrayList<String> pictureList) {
		this.pictureList = pictureList;
	}

}
