/*
 * Handles one page of a question search for an IQuestionViewController: onStart shows the loading
 * footer, and onSuccess or onFailure settles the footer text and whether it can be clicked. A used
 * page is appended to the owner's question list, and the whole list layout is rebuilt from the
 * adapter.
 */
package com.evrovan.wenwen.view.item;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.Question;
import com.evrovan.wenwen.bean.container.Search4SayQuestionsContainer;
import com.evrovan.wenwen.net.ToastResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

class SearchQuestionsCallback extends ToastResponseHandler<Search4SayQuestionsContainer>
{
    final IQuestionViewController owner;
    
    SearchQuestionsCallback(IQuestionViewController owner,Context context)
    {
        super(context);
        this.owner = owner;
    }
    
    @Override
    public boolean onSuccess(int statusCode, Header[] headers,
            String content, Search4SayQuestionsContainer container)
    {
        // When the base handler's onSuccess returns true the page is used; when it returns false
        // the footer shows a server error and stays clickable so another request can be made.
        if (super.onSuccess(statusCode, headers, content, container))
        {
            // An answer without a question list is an empty page, which ends the list.
            List<Question> questions = container.getQuestion() != null ? container.getQuestion()
                    : new ArrayList<Question>();
            if (questions != null)
            {
            	owner.listHelper.onDone();
                // Fewer than 10 results marks the end: 7 results make the footer unclickable,
                // while 10 or more keep the more text and let the next page be requested.
                if (questions.size()<10)
                {
                    owner.animBar.clearAnimation();
                    owner.moreText.setText("到底啦");
                    owner.moreText.setTextColor(owner.activity.getResources().getColor(R.color.wakeng_color));
                    owner.moreLayout.setClickable(false);

                    
                }else {
                    owner.animBar.clearAnimation();
                    owner.moreText.setText("更多");
                    owner.moreText.setTextColor(owner.activity.getResources().getColor(R.color.edit_color));
                    owner.moreLayout.setClickable(true);
                    Log.e("here","more");
                }
                owner.questions.addAll(questions);
                owner.adapter.notifyDataSetChanged();
                // Every page rebuilds the layout from the full list, so after three pages of 10
                // the adapter creates 30 new views, each with no recycled view and no parent.
                owner.listLayout.removeAllViews();
                for (int i=0; i<owner.questions.size(); i++)
                {
                    View view = owner.adapter.getView(i, null, null);
                    owner.listLayout.addView(view);
                }
                return true;
            }            
        }else {
            owner.animBar.clearAnimation();
            owner.moreText.setText("服务器开小差了");
            owner.moreText.setTextColor(owner.activity.getResources().getColor(R.color.edit_color));
            owner.moreLayout.setClickable(true);
        }
        // Returns true on every path, the server error branch included.
        return true;
    }
    @Override
    public void onStart()
    {
        super.onStart();
        owner.animBar.showAndAnimate();
        owner.moreText.setText(R.string.loading2);
        owner.moreText.setTextColor(owner.activity.getResources().getColor(R.color.edit_color));
        // The footer is unclickable while loading, so no second request can start from it until a
        // result arrives.
        owner.moreLayout.setClickable(false);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
            Throwable throwable, String content,
            Search4SayQuestionsContainer container)
    {
        super.onFailure(statusCode, headers, throwable, content, container);
        owner.animBar.clearAnimation();
        owner.moreText.setText("加载失败，请再次点击尝试");
        owner.moreText.setTextColor(owner.activity.getResources().getColor(R.color.edit_color));
        // A failed request leaves the list unchanged and lets the footer be clicked to try again.
        owner.moreLayout.setClickable(true);
    }
}
