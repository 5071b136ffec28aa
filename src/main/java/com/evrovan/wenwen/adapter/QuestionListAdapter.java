/*
 * Binds question rows to a list. Each row shows the title and, when there is one, the first
 * answer's text, author, date and agree count. Rows are recycled through QuestionListHolder, and
 * every bind rewrites the icon, line limit, divider, texts and listeners. A tap on a row with an
 * answer goes through RecommendClickListener, which reads this adapter's activity, query and
 * autoAnswer flag.
 */
package com.evrovan.wenwen.adapter;

import android.content.res.ColorStateList;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.Answer;
import com.evrovan.wenwen.bean.Question;
import com.evrovan.wenwen.utils.WenwenUtils;

import java.util.List;

public class QuestionListAdapter extends BaseAdapter {
	private List<Question> questions;
	FragmentActivity activity;
	/**
	 * Captured from the first inflated name view. It restores the normal colour after an anonymous
	 * answer has recoloured a recycled view.
	 */
	private ColorStateList defaultNameColors;
	OnClickListener nameClickListener;

	/**
	 * When true, the first row is shown as the automatic answer, and row taps are reported to the
	 * server.
	 */
	boolean autoAnswer;
	String query;

	@Override
	public Object getItem(int position) {
		return getQuestion(position);
	}

	public QuestionListAdapter(String query, List<Question> questions, FragmentActivity activity, boolean autoAnswer) {
		super();
		this.nameClickListener=new QuestionListClickListener(this);
		this.query = query;
		this.questions = questions;
		this.activity = activity;
		this.autoAnswer = autoAnswer;
	}

	/**
	 * Leaves query null and autoAnswer false, so no row gets the adopt icon and taps are not
	 * reported.
	 */
	public QuestionListAdapter(List<Question> questions, FragmentActivity activity) {
		this.nameClickListener=new QuestionListClickListener(this);
		this.questions = questions;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return questions.size();
	}

	public Question getQuestion(int position) {
		return questions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		QuestionListHolder holder = null;
		if (convertView == null) {
			holder = new QuestionListHolder(this);
			convertView = View.inflate(activity, R.layout.item_question_list, null);
			holder.adoptIcon = (ImageView) convertView.findViewById(R.id.adopt);
			holder.questionLayout = (LinearLayout) convertView.findViewById(R.id.q);
			holder.titleView = (TextView) convertView.findViewById(R.id.q_title);
			holder.contentView = (TextView) convertView.findViewById(R.id.q_content);
			holder.userNameView = (TextView) convertView.findViewById(R.id.q_uname);
			if (defaultNameColors == null)
				defaultNameColors = holder.userNameView.getTextColors();
			holder.phraseView = (TextView) convertView.findViewById(R.id.q_phrase);
			holder.divider = convertView.findViewById(R.id.divider);
			holder.praiseLayout = (LinearLayout) convertView.findViewById(R.id.ll_praise);
			convertView.setTag(holder);
		} else {
			holder = (QuestionListHolder) convertView.getTag();
		}

		Question q = getQuestion(position);
		holder.titleView.setText(q.getTitle());
		// Only the first row can carry the adopt icon, and that row gets five content lines
		// instead of three.
		if (position == 0 && autoAnswer) {
			holder.adoptIcon.setVisibility(View.VISIBLE);
			holder.contentView.setMaxLines(5);
		} else {
			holder.adoptIcon.setVisibility(View.GONE);
			holder.contentView.setMaxLines(3);
		}
		// The divider is hidden only under the last row; for example, with 4 questions it is
		// hidden at position 3.
		if (position == questions.size() - 1) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		// Rows without an answer clear their texts, show an agree count of 0 and drop the row
		// click listener.
		if (q.getAnswer() == null || q.getAnswer().isEmpty()) {
			holder.contentView.setText("");
			holder.userNameView.setText("");
			holder.phraseView.setText("0");
			holder.questionLayout.setOnClickListener(null);

		} else {
			Answer answer = q.getAnswer().get(0);
			holder.contentView.setText(answer.getContent());
			if (answer.getUser() != null) {
				if (answer.isAnonymous()) {
					// Anonymous answers show a fixed label instead of the nickname, followed by
					// the formatted date, in a separate colour.
					holder.userNameView.setText("匿名用户" + " | " + WenwenUtils.formatIsoDate(answer.getTime()));
					holder.userNameView.setTextColor(activity.getResources().getColor(R.color.anoymous_tv_color));
				}else{
					holder.userNameView.setText(answer.getUser().getNickname() + " | " + WenwenUtils.formatIsoDate(answer.getTime()));
					holder.userNameView.setTextColor(defaultNameColors);
				}
			} else {
				holder.userNameView.setText("");
			}
			// The praise area appears only when there is at least one yes vote; a zero or missing
			// count hides it.
			if (answer.getNumOfAgreements() != null && answer.getNumOfAgreements().getYes() > 0) {
				holder.praiseLayout.setVisibility(View.VISIBLE);
				holder.phraseView.setText(answer.getNumOfAgreements().getYes()+"");

			} else {
				holder.praiseLayout.setVisibility(View.GONE);
			}

			holder.questionLayout.setOnClickListener(new RecommendClickListener(this, q));
			holder.userNameView.setOnClickListener(nameClickListener);
			// The answer's user rides on the name view's tag so the name click listener can read
			// it.
			holder.userNameView.setTag(answer.getUser());

		}

		return convertView;
	}

}
