/*
 * Builds list rows for riddle details (face, answer, annotation and hint), taking one of two paths
 * chosen by list size. A single riddle always gets a freshly inflated row with its empty sections
 * hidden. Several riddles reuse recycled rows through a CardViewHolder, and every section's
 * visibility is reset on each bind. Both paths store layout references into the owning RiddleView,
 * and in the multi-riddle path the last row turns on the owner's shared last divider.
 */
package com.evrovan.wenwen.view.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.Riddle;

import java.util.ArrayList;

public class RiddleDetailAdapter extends BaseAdapter {
    final RiddleView owner;
    private Context context;
    private ArrayList<Riddle> riddles;

    public RiddleDetailAdapter(RiddleView owner, Context context, ArrayList riddles) {
        this.owner = owner;
        this.context = context;
        this.riddles = riddles;
    }

    @Override
    public int getCount() {
        return this.riddles.size();
    }

    @Override
    public Object getItem(int position) {
        return this.riddles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long)position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Riddle riddle = (Riddle)this.riddles.get(position);

        CardViewHolder viewHolder;
        //只有一个的情况
        if(this.riddles.size() == 1){
            convertView = View.inflate(this.context, R.layout.child_riddle_item, null);
            // These owner fields point at the views of this row, which is the only row in the
            // list.
            this.owner.analysisLayout = (LinearLayout)convertView.findViewById(R.id.item_riddle_analysis);
            this.owner.hintLayout = (LinearLayout)convertView.findViewById(R.id.item_riddle_hint);
            this.owner.answerLayout = (LinearLayout)convertView.findViewById(R.id.item_riddle_answer);
            TextView faceText = (TextView)convertView.findViewById(R.id.item_riddle_answer_tv);
            TextView annoText = (TextView)convertView.findViewById(R.id.item_riddle_analysis_tv);
            TextView titleText = (TextView)convertView.findViewById(R.id.item_riddle_face);
            TextView hintText = (TextView)convertView.findViewById(R.id.item_riddle_hint_tv);

            // String.valueOf renders a null field as the text "null". Visibility for missing
            // fields is handled by the empty checks below, which treat null as empty.
            titleText.setText(String.valueOf(riddle.getFace()));  //谜面
            faceText.setText(String.valueOf(riddle.getAnswer())); //谜底
            hintText.setText(String.valueOf(riddle.getHint()));

            if(TextUtils.isEmpty(riddle.getFace())){
                titleText.setVisibility(LinearLayout.GONE);
            }

            // The annotation text is set only when present. Without an annotation, the whole
            // analysis section is hidden instead.
            if(TextUtils.isEmpty(riddle.getAnnotation())){
                this.owner.analysisLayout.setVisibility(LinearLayout.GONE);
            }else{
                annoText.setText(riddle.getAnnotation());
            }

            if(TextUtils.isEmpty(riddle.getHint())){
                this.owner.hintLayout.setVisibility(LinearLayout.GONE);
            }
            if(TextUtils.isEmpty(riddle.getAnswer())){
                this.owner.answerLayout.setVisibility(LinearLayout.GONE);
            }

            //有多个的情况
        }else{

            // Owner fields are updated only when a row is inflated, so they track the most
            // recently inflated row, not necessarily the one being bound.
            if(convertView == null){ //创建答案+分析+猜射这样的数据
                convertView = View.inflate(this.context, R.layout.child_riddle_item, null);
                this.owner.analysisLayout = (LinearLayout)convertView.findViewById(R.id.item_riddle_analysis);
                this.owner.hintLayout = (LinearLayout)convertView.findViewById(R.id.item_riddle_hint);
                this.owner.answerLayout = (LinearLayout)convertView.findViewById(R.id.item_riddle_answer);
                // The holder's field names differ from their contents: faceView holds the answer,
                // answerView holds the annotation and moreView holds the hint.
                viewHolder = new CardViewHolder(this.owner);
                viewHolder.titleView = (TextView)convertView.findViewById(R.id.item_riddle_face);
                viewHolder.faceView = (TextView)convertView.findViewById(R.id.item_riddle_answer_tv);
                viewHolder.answerView = (TextView)convertView.findViewById(R.id.item_riddle_analysis_tv);
                viewHolder.dividerView = convertView.findViewById(R.id.item_riddle_divider1);
                viewHolder.moreView = (TextView)convertView.findViewById(R.id.item_riddle_hint_tv);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (CardViewHolder)convertView.getTag();
            }

            viewHolder.titleView.setText(String.valueOf(riddle.getFace()));  //谜面
            viewHolder.faceView.setText(String.valueOf(riddle.getAnswer())); //谜底
            viewHolder.moreView.setText(String.valueOf(riddle.getHint()));
            // The divider is reset to visible before the last-row check because a recycled view
            // may have been the last row before.
            viewHolder.dividerView.setVisibility(View.VISIBLE);
            viewHolder.answerView.setText(String.valueOf(riddle.getAnnotation()));  //答案解析

            // Example: with 4 riddles, only position 3 hides its divider and shows the owner's
            // last divider.
            if(position==riddles.size()-1){
                viewHolder.dividerView.setVisibility(View.GONE);
                this.owner.lastDivider.setVisibility(View.VISIBLE);
            }

            // These are looked up from this row rather than taken from the owner fields, which may
            // refer to a different row.
            LinearLayout analysisLayout = (LinearLayout)convertView.findViewById(R.id.item_riddle_analysis);
            LinearLayout answerLayout = (LinearLayout)convertView.findViewById(R.id.item_riddle_answer);
            if(TextUtils.isEmpty(riddle.getAnnotation())){
                analysisLayout.setVisibility(LinearLayout.GONE);
            }else{
                analysisLayout.setVisibility(LinearLayout.VISIBLE);
            }

            if(TextUtils.isEmpty(riddle.getFace())){
                viewHolder.titleView.setVisibility(LinearLayout.GONE);
            }else{
                viewHolder.titleView.setVisibility(LinearLayout.VISIBLE);
            }

            // Unlike the single-riddle path, the hint section is never hidden here, even when the
            // hint is empty.
            if(TextUtils.isEmpty(riddle.getAnswer())){
                answerLayout.setVisibility(LinearLayout.GONE);
            }else{
                answerLayout.setVisibility(LinearLayout.VISIBLE);
            }
        }

        return convertView;
    }

}
