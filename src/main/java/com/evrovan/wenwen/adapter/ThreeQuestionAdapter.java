/*
 * Shows at most the first three questions of a list, each with its title, agree count, answer
 * count and the first answer's date. Rows are recycled through ThreeQuestionHolder. Rows with an
 * answer open the question detail through ThreeQuestionItemClickListener and send name taps to
 * ThreeQuestionClickListener, while rows without one have both listeners cleared.
 */
package com.evrovan.wenwen.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.Answer;
import com.evrovan.wenwen.bean.Question;
import com.evrovan.wenwen.utils.WenwenUtils;

import java.util.List;

public class ThreeQuestionAdapter extends BaseAdapter {
	private List<Question> questions;
	FragmentActivity activity;
	OnClickListener clickListener;

	@Override
	public Object getItem(int position) {
		return getQuestion(position);
	}

	public ThreeQuestionAdapter(List<Question> questions,
			FragmentActivity activity) {
		super();
		this.clickListener = new ThreeQuestionClickListener(this);
		this.questions = questions;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Caps the rows at three; for example, 5 questions give 3 rows and 2 questions give 2.
		return questions.size() <= 3 ? questions.size() : 3;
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
		ThreeQuestionHolder holder = null;
		if (convertView == null) {
			holder = new ThreeQuestionHolder(this);
			convertView = View.inflate(activity,
					R.layout.item_question_three, null);
			holder.questionLayout = (LinearLayout) convertView
					.findViewById(R.id.q);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.q_title);
			holder.userNameView = (TextView) convertView
					.findViewById(R.id.q_uname);
			holder.phraseView = (TextView) convertView
					.findViewById(R.id.q_phrase);
			holder.divider = convertView.findViewById(R.id.divider);
			holder.answerCountView = (TextView) convertView
					.findViewById(R.id.answer_count);
			holder.praiseLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_praise);
			convertView.setTag(holder);
		} else {
			holder = (ThreeQuestionHolder) convertView.getTag();
		}

		Question q = getQuestion(position);
		holder.titleView.setText(q.getTitle());
		if (position == questions.size() - 1) {
			holder.divider.setVisibility(View.GONE);
		}

		// agreement count
		if (q.getNumOfAgreements() > 0) {
            holder.praiseLayout.setVisibility(View.VISIBLE);
            holder.phraseView.setText(q.getNumOfAgreements()+"");
        } else {
            holder.praiseLayout.setVisibility(View.GONE);
        }

		// A zero or negative answer count shows as 0.
		if (q.getNumOfAnswers() > 0) {
			holder.answerCountView.setText(q.getNumOfAnswers() + "");
		} else {
			holder.answerCountView.setText("0");
		}

		if (!(q.getAnswer() == null || q.getAnswer().isEmpty())) {
			Answer answer = q.getAnswer().get(0);

			// The name view shows only the formatted answer date; anonymous answers also switch it
			// to the anonymous colour.
			if (answer.getTime() != null) {
				if (answer.isAnonymous()) {
					holder.userNameView.setText(WenwenUtils.formatIsoDate(answer
							.getTime()));
					holder.userNameView.setTextColor(activity.getResources()
							.getColor(R.color.anoymous_tv_color));
				} else {
					holder.userNameView.setText(WenwenUtils
							.formatIsoDate(answer.getTime()));
				}
			} else {
				holder.userNameView.setText("");
			}

			holder.questionLayout
					.setOnClickListener(new ThreeQuestionItemClickListener(
							this, q));
			holder.userNameView.setOnClickListener(clickListener);
			holder.userNameView.setTag(answer.getUser());
		} else {
			holder.userNameView.setText("");
			holder.questionLayout.setOnClickListener(null);
			holder.userNameView.setOnClickListener(null);
			holder.userNameView.setTag(null);
		}
		
		// The divider is reset to visible, then hidden for the row holding the list's last
		// question or its third one; for example, with 5 questions, the row at index 2 has no
		// divider.
		holder.divider.setVisibility(View.VISIBLE);

		if (questions.indexOf(q) == questions.size() - 1) {
			System.out.println("" + questions.size());
			holder.divider.setVisibility(View.GONE);
		}
		if (questions.size() >= 3) {
			if (questions.indexOf(q) == 2) {
				holder.divider.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

}
