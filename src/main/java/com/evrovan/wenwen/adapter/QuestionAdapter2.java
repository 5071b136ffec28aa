/*
 * Builds question rows showing the title, the agreement count, the answer count and the formatted
 * time of the first answer. Rows are reused through QuestionViewHolder, so every field is set on
 * each bind. The username text colour is either a fixed anonymous colour or the layout's default
 * colours, which are captured once from the first inflated row.
 */
package com.evrovan.wenwen.adapter;

import android.content.res.ColorStateList;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.Answer;
import com.evrovan.wenwen.bean.Question;
import com.evrovan.wenwen.utils.WenwenUtils;

import java.util.List;

public class QuestionAdapter2 extends BaseAdapter {
	private List<Question> questions;
	private FragmentActivity activity;
	/**
	 * Captured once from the first inflated row so that recycled rows can return from the
	 * anonymous colour to the layout default.
	 */
	private ColorStateList defaultUnameColors;

	@Override
	public Object getItem(int position) {

		// Same as getQuestion; an out-of-range position throws.
		return getQuestion(position);
	}

	public QuestionAdapter2(List<Question> questions,
			FragmentActivity activity) {
		this.questions = questions;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return questions.size();
	}

	public Question getQuestion(int idx) {
		return questions.get(idx);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		QuestionViewHolder holder;
		if (convertView == null) {
			holder = new QuestionViewHolder(this);
			convertView = View.inflate(activity, R.layout.item_sq_ofdetail, null);
			holder.questionLayout = (LinearLayout) convertView.findViewById(R.id.q);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.q_title);
			holder.unameView = (TextView) convertView
					.findViewById(R.id.q_uname);
			// Only the first inflation records the colours; later rows share the same
			// ColorStateList.
			if (defaultUnameColors == null)
				defaultUnameColors = holder.unameView.getTextColors();
			holder.phraseView = (TextView) convertView
					.findViewById(R.id.q_phrase);
			holder.divider = convertView.findViewById(R.id.divider);
			holder.answerCountView = (TextView) convertView
					.findViewById(R.id.answer_count);
			holder.praiseLayout = (LinearLayout) convertView.findViewById(R.id.ll_praise);

			convertView.setTag(holder);
		} else {
			holder = (QuestionViewHolder) convertView.getTag();
		}
		Question question = getQuestion(position);

		int phrase = question.getNumOfAgreements();
		int count = question.getNumOfAnswers();

		holder.titleView.setText(question.getTitle());

		// A count of 0 hides the whole praise layout; for example, 12 agreements show the text
		// "12".
		if (phrase > 0) {
			holder.praiseLayout.setVisibility(View.VISIBLE);
			holder.phraseView.setText(phrase + "");
		} else
			holder.praiseLayout.setVisibility(View.GONE);

		// Zero answers hides the count view instead of showing "0".
		if (count > 0) {
			holder.answerCountView.setVisibility(View.VISIBLE);
			holder.answerCountView.setText(count + "");
		} else
			holder.answerCountView.setVisibility(View.GONE);

		// Only the first answer is used; with no answers unameView is cleared.
		if (question.getAnswer() != null && !question.getAnswer().isEmpty()) {
			Answer answer = question.getAnswer().get(0);

			if (answer.getTime() != null) {
				// Both branches show the formatted answer time; only the colour differs.
				if (answer.isAnonymous()) {
					holder.unameView.setText(WenwenUtils.formatIsoDate(answer
							.getTime()));
					holder.unameView.setTextColor(activity.getResources().getColor(
							R.color.anoymous_tv_color));
				} else {
					holder.unameView.setText(WenwenUtils.formatIsoDate(answer
							.getTime()));
					// Recycled rows may still hold the anonymous colour, so the default must be
					// restored here.
					holder.unameView.setTextColor(defaultUnameColors);
				}

			} else {
				// A first answer without a time also clears the text, though the previous colour
				// stays.
				holder.unameView.setText("");
			}
		} else {
			holder.unameView.setText("");
		}
		// Reset first because a recycled row may come from the last position, where the divider
		// was hidden.
		holder.divider.setVisibility(View.VISIBLE);
		// indexOf matches with equals, so if questions repeat, the first match decides; with five
		// questions, the one at index 4 hides its divider.
		if (questions.indexOf(question) == questions.size() - 1) {
			holder.divider.setVisibility(View.GONE);
		}

		if (questions.size() >= 3
				&& (questions.indexOf(question) == questions.size() - 1)) {
			holder.divider.setVisibility(View.GONE);
		}

		return convertView;
	}

}
