/*
 * Runs a question-results section. setupViews hides the more row and the divider, creates an empty
 * question list and its adapter, and adds an ask-a-question bar when the caller's item count is
 * below 3. The first tap on the scroll-down bar reveals the more row and fetches a page, and later
 * taps on the more row fetch further pages. Each fetch goes through ApiClient.searchSay with a
 * SearchQuestionsCallback bound to this controller. The package-private fields are shared with
 * helpers in this package; AskQuestionClickListener, for example, reads activity and keyword.
 */
package com.evrovan.wenwen.view.item;

import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.adapter.QuestionListAdapter;
import com.evrovan.wenwen.bean.Question;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.utils.ActionCallback;

import java.util.ArrayList;

public class IQuestionViewController extends AbstractUIView implements View.OnClickListener {
    FragmentActivity activity;
    QuestionListAdapter adapter;
    AnimItemView animBar;
    private View dividerView;
    /**
     * Set once the more row and the divider have been revealed, so that step runs only on the
     * first scroll-down tap.
     */
    boolean expanded;
    private ImageView arrowIcon;
    String keyword;
    LinearLayout listLayout;
    private int itemCount;
    ActionCallback listHelper;
    LinearLayout moreLayout;
    TextView moreText;
    private LinearLayout scrollDownBar;
    ArrayList<Question> questions;

    public IQuestionViewController(String keyword2, FragmentActivity activity2, int itemCount2, ActionCallback listHelper2) {
        this.activity = activity2;
        this.keyword = keyword2;
        this.itemCount = itemCount2;
        this.listHelper = listHelper2;
    }

    public void setupViews() {
        this.scrollDownBar = (LinearLayout) this.activity.findViewById(R.id.bar_scrolldown);
        this.dividerView = this.activity.findViewById(R.id.view_divider);
        this.scrollDownBar.setOnClickListener(this);
        this.arrowIcon = (ImageView) this.activity.findViewById(R.id.sanjiao);
        this.arrowIcon.setVisibility(View.VISIBLE);
        this.listLayout = (LinearLayout) this.activity.findViewById(R.id.ll_iquestion_list);
        this.moreLayout = (LinearLayout) this.activity.findViewById(R.id.iq_search_more);
        this.moreText = (TextView) this.activity.findViewById(R.id.iq_search_more_tv);
        this.animBar = (AnimItemView) this.activity.findViewById(R.id.ianimation_bar);
        Log.e("itemCount:", "" + this.itemCount);
        this.moreLayout.setVisibility(View.GONE);
        this.dividerView.setVisibility(View.GONE);
        // Starts empty, so the first loadMore sends 0 as the number of questions held.
        this.questions = new ArrayList();
        this.adapter = new QuestionListAdapter(this.questions, this.activity);
        // Few results: offer to ask a question instead
        if (this.itemCount < 3) {
            View askLayout = View.inflate(this.activity, R.layout.bar_askquestion, null);
            askLayout.findViewById(R.id.comic).setOnClickListener(new AskQuestionClickListener(this));
            this.listLayout.addView(askLayout);
        }
        this.moreLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_scrolldown:
                if (!this.expanded) {
                    this.moreLayout.setVisibility(View.VISIBLE);
                    this.dividerView.setVisibility(View.VISIBLE);
                    this.expanded = true;
                }
                loadMore();
                // After the first tap the arrow is hidden and the bar disabled, so later pages
                // come only from the more row.
                this.arrowIcon.setVisibility(View.GONE);
                this.scrollDownBar.setEnabled(false);
                return;
            case R.id.iq_search_more:
                loadMore();
                return;
            default:
                return;
        }
    }

    /**
     * Sends the keyword, the number of questions held now, and 10; with 20 questions held it sends
     * 20 and 10. No code in this class adds to questions.
     */
    public void loadMore() {
        ApiClient.getInstance(this.activity).searchSay(this.activity, this.keyword, this.questions.size(), 10, new SearchQuestionsCallback(this, this.activity));
    }
}
