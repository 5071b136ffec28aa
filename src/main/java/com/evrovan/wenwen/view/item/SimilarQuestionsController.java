/*
 * Binds the similar-questions area of an activity: shows up to three questions from the given
 * list, appends an ask bar when allowed and fewer than three exist, and wires the "see more" row.
 * Paging state lives in package-visible fields (questions, extraLoaded, questionAdapter, moreText,
 * loadingBar and others) that SeeMoreClickListener and SimilarQuestionsLoadCallback read and
 * change, so bind must run before any "see more" tap.
 */
package com.evrovan.wenwen.view.item;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.adapter.QuestionListAdapter;
import com.evrovan.wenwen.bean.Question;
import com.evrovan.wenwen.utils.ActionCallback;

import java.util.ArrayList;

/**
 * 相似问题控制器
 */
public class SimilarQuestionsController{

	
	/**
	 * 相似问题区域的一些字段
	 */
	QuestionListAdapter questionAdapter;
	/**
	 * False until the first "see more" page arrives; it chooses both the request offset and
	 * whether the callback drops the first three results.
	 */
	boolean extraLoaded;
	private int initialCount;
	LinearLayout questionList;
	ArrayList<Question> questions;
	private boolean showDetails;
	FragmentActivity activity;
	private boolean allowAsk;
	ActionCallback loadingHelper;
	
	/**
	 * 相似问题查看更多区域
	 */
	LinearLayout  moreLayout;
	TextView moreText;
	ImageView bottomBar;
	AnimItemView loadingBar;
	private View dividerView;
	String query;
	private String source;

	public SimilarQuestionsController(String source,ArrayList<Question> questions,
			String query,FragmentActivity activity,boolean showDetails,
			int initialCount,ActionCallback loadingHelper,boolean allowAsk){
		this.questions = questions;
		this.activity = activity;
		this.query = query;
		this.source = source;
		this.showDetails = showDetails;
		this.initialCount = initialCount;
		this.loadingHelper = loadingHelper;
		this.allowAsk = allowAsk;
	}
	
	public void bind(){
		questionList = (LinearLayout)activity.findViewById(R.id.ll_question_list);
		dividerView = activity.findViewById(R.id.view_divider);
		moreLayout = (LinearLayout) activity.findViewById(
				R.id.q_search_more);
		moreText = (TextView) activity.findViewById(R.id.q_search_more_tv);
		bottomBar = (ImageView) activity.findViewById(R.id.bottom_bar);
		loadingBar = (AnimItemView) activity.findViewById(R.id.animation_bar);
		
		if (questions != null) {
			questionAdapter = new QuestionListAdapter(source,questions,activity,showDetails);
			// initialCount, not the list size, decides whether the "see more" row and its divider
			// are hidden; e.g. initialCount 3 hides them even if the list holds more questions.
			if (initialCount <= 3) {
				moreLayout.setVisibility(View.GONE);
				dividerView.setVisibility(View.GONE);
			}
			// Only the first min(3, size) questions are rendered here; e.g. 7 questions give 3
			// rows.
			if (questions.size() <= 3) {
				for (int i = 0; i < questions.size(); i++) {
					questionList.addView(questionAdapter.getView(i, null, null));
				}
			} else {
				for (int i = 0; i < 3; i++) {
					questionList.addView(questionAdapter.getView(i, null, null));
				}
			}

		}
		// The ask bar goes below the rendered rows only when allowAsk is set and the list has 0, 1
		// or 2 questions.
		if (questions.size() < 3) {
			if (allowAsk) {
				View bottomView = View.inflate(activity,
						R.layout.bar_askquestion, null);
				bottomView.findViewById(R.id.comic).setOnClickListener(new AskQuestionBarClickListener(this));
				questionList.addView(bottomView);
			}
		}
		moreLayout.setOnClickListener(new SeeMoreClickListener(this));

	}
	
}
