/*
 * Handles a tap on one picture in a question's grid. It converts each image URL of the question
 * with WenwenUtils.toWenwenPicUrl, then starts TouchImageActivity with the converted list and the
 * tapped position, so the viewer opens on that picture.
 */
package com.evrovan.wenwen.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evrovan.wenwen.activity.TouchImageActivity;
import com.evrovan.wenwen.bean.container.QuestionsContainer;
import com.evrovan.wenwen.bean.container.QuestionsContainer.Question;
import com.evrovan.wenwen.utils.WenwenUtils;

import java.util.ArrayList;

class QuestionImageClickListener implements AdapterView.OnItemClickListener
{
    final QuestionAdapter outer;

	 private final QuestionsContainer.Question question;

    QuestionImageClickListener(QuestionAdapter the_outer, QuestionsContainer.Question question)
    {
        this.outer = the_outer;
        this.question = question;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
    	 // The converted list keeps the question's image order, so position points to the same
    	 // picture in it.
    	 ArrayList<String> bigImages = new ArrayList<String>();
         for(String url:question.getImage()){
         	String big = WenwenUtils.toWenwenPicUrl(url);
         	bigImages.add(big);
         }
         // The question list is rebound before the viewer starts.
         outer.notifyDataSetChanged();
         Intent intent = new Intent();
         intent.setClass(outer.activity, TouchImageActivity.class);
         intent.putExtra("index", position);
         intent.putStringArrayListExtra("urls", bigImages);
         outer.activity.startActivity(intent);
    }
}
