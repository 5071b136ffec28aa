/*
 * List adapter for the question detail screen. Row 0 is the question and the rows after it are
 * answers, while showType chooses which QuestionDetailHelper builder makes each row. Views built
 * by the helper share one QuestionDetailClickListener. The expand and mine-first listeners change
 * showType and the answer list, then redraw. The count is always one more than the number of
 * answers.
 */
package com.evrovan.wenwen.activity;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evrovan.wenwen.bean.Answer;
import com.evrovan.wenwen.bean.container.QuestionDetailContainer;
import com.evrovan.wenwen.utils.QuestionDetailHelper;
import com.evrovan.wenwen.utils.images.ImageLoader;

import java.util.ArrayList;
import java.util.List;

class QuestionDetailAdapter extends BaseAdapter{

	/**
	 * Display-mode code read by getView on every call, so setting it and calling
	 * notifyDataSetChanged switches the layout of every row.
	 */
	public int showType=0;
	private boolean headerVisible=true;
	/**
	 * One listener instance is shared by every view the helper builds.
	 */
	View.OnClickListener clickListener = new QuestionDetailClickListener(this);
	public QuestionDetailHelper answerViewBuilder;
	/** 采纳状态: once an answer is adopted, the answers are drawn without their action bar */
	final AdoptState adoptState = new AdoptState();
	QuestionDetailContainer.Question question;
	/**
	 * The list is held by reference, so the mine-first listeners reorder the same list the caller
	 * passed in.
	 */
	List<Answer> answers;

	QuestionDetailActivity context;
	
	private ImageLoader imageLoader;
	private ArrayList<String> imageUrls;
	final QuestionDetailActivity detailActivity;

	public QuestionDetailAdapter(QuestionDetailActivity activity, QuestionDetailContainer.Question question, QuestionDetailActivity context, List<Answer> answers,
			ImageLoader imageLoader, ArrayList<String> imageUrls,int showType) {
		this.detailActivity = activity;
		this.question = question;
		// question must be non-null, since its id is read here.
		Log.e("qid", question.getId());
		this.context = context;
		this.imageLoader = imageLoader;
		this.showType=showType;
		this.answers = answers;
		this.imageUrls = imageUrls;
		if (this.imageUrls == null)
			new ArrayList<String>();
		// The helper receives the activity's context, the shared click listener, the question and
		// showType, and the negation of helperDisabled as its last argument.
		answerViewBuilder = new QuestionDetailHelper(this.context, imageLoader, clickListener, question,showType,!activity.helperDisabled);
		answerViewBuilder.setFilterType(showType);
	}

	@Override
	public int getCount() {
		// The extra row is the question header, so even with no answers the list still shows the
		// question.
		return answers.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// In showType 1 every item is Integer 1; otherwise getItem returns the answer at the same
		// index, without getView's one-row shift.
		return showType==1? Integer.valueOf(1) : answers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// position 0 is the question header, the following positions are answers
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.e("showType",showType+"");
		// convertView is never reused; a new view is built for every row on every call.
		if(position==0){
			// showType 1 builds a collapsed question view whose expand action switches the adapter
			// to showType 11.
			if(showType==1){
				headerVisible=false;
				convertView=answerViewBuilder.createQuestionForAnswerView(new AnswerExpandListener(this));
			} else{
				// These types build the question view with false; every other type except 1 passes
				// true.
				if(showType==6 || showType==8 || showType==5 || showType==3 || showType==4 || showType==7 || showType==16 || showType==12 || showType==9 || showType==14)
					convertView=answerViewBuilder.createQuestionView(false);
				else convertView=answerViewBuilder.createQuestionView(true);
			}
		} else if (position != 0) {
			// Types 0 and 1 render answer rows as hidden empty views, so only the question is
			// visible.
			if(showType == 0){
				convertView = new View(context);
				convertView.setVisibility(View.GONE);
			}else if(showType==1){
				convertView = new View(context);
				convertView.setVisibility(View.GONE);
			}else if(showType==11||showType==10){
				convertView=answerViewBuilder.createAnswerView(position,showType);
			} else if(showType==14 || showType==7){
				// The listener passed here switches to showType 15 and reorders the answers
				// without rebuilding the adapter.
				convertView=answerViewBuilder.createAfmNewView(position,new MineFirstSortListener(this), detailActivity.allAnswers);
			}else if(showType==2 || showType==15){
				convertView=answerViewBuilder.createAnswerView(position,0);
			}else if(showType==12){
				convertView=answerViewBuilder.createAfmAnswerView(position,showType,detailActivity.allAnswers, detailActivity.answerExtra);
			}else convertView=answerViewBuilder.createAfmNewAnswerView(position,showType,new MineFirstRebuildListener(this), detailActivity.allAnswers);
		} 

		return convertView;
	}

	/**
	 * The adoption state of the question shown.
	 */
	class AdoptState {
		/**
		 * Forwards the adopted flag to the helper as its solved state.
		 */
		void setAdopted(boolean adopted) {
			answerViewBuilder.setSolved(adopted);
		}
	}

	public void setImageUrls(ArrayList<String> imageUrls) {
		this.imageUrls = imageUrls;
	}

	public int getShowType() {
		return showType;
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}

}
