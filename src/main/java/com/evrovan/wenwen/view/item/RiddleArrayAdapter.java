/*
 * Supplies rows for a list of riddles, each showing the face text and the hint text. Recycled row
 * views are reused through a RiddleArrayViewHolder kept in the view tag. It also writes into the
 * owning RiddleView: the hint layout of each newly inflated row is stored in the owner, and the
 * owner's last-divider view is made visible when the final row is bound.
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

public class RiddleArrayAdapter extends BaseAdapter {
    final RiddleView owner;
    private Context context;
    private ArrayList<Riddle> riddles;

    public RiddleArrayAdapter(RiddleView owner, Context context, ArrayList riddles) {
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
        // The item id is just the position, so ids do not stay with a riddle if the list changes.
        return (long)position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Riddle riddle = (Riddle)this.riddles.get(position);
        RiddleArrayViewHolder viewHolder;
        if(convertView == null){ //创建猜射这样的数据
            convertView = View.inflate(this.context, R.layout.child_riddle_array, null);
            viewHolder = new RiddleArrayViewHolder(owner);
            // This is overwritten on every inflation, so the owner ends up holding the hint layout
            // of the most recently inflated row.
            this.owner.hintLayout = (LinearLayout)convertView.findViewById(R.id.item_riddle_hint);
            viewHolder.faceText = (TextView)convertView.findViewById(R.id.item_riddle_face2);
            viewHolder.answerText = (TextView)convertView.findViewById(R.id.item_riddle_answer_tv2);
            viewHolder.divider = convertView.findViewById(R.id.item_riddle_divider2);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (RiddleArrayViewHolder)convertView.getTag();
        }

        // All row state is reset on each bind because a recycled view may still carry the previous
        // riddle's text and visibility.
        viewHolder.faceText.setText(String.valueOf(riddle.getFace()));  //谜面
        viewHolder.answerText.setText(String.valueOf(riddle.getHint()));
        viewHolder.divider.setVisibility(View.VISIBLE);

        if(TextUtils.isEmpty(riddle.getFace())){
            viewHolder.faceText.setVisibility(LinearLayout.GONE);
        } else {
            viewHolder.faceText.setVisibility(LinearLayout.VISIBLE);
        }

        // Visibility here depends on the answer, not on the hint text. The view is looked up again
        // because the holder keeps no field for it.
        convertView.findViewById(R.id.item_riddle_hint).setVisibility(
                TextUtils.isEmpty(riddle.getAnswer()) ? View.GONE : View.VISIBLE);

        // The last row hides its own divider and shows the owner's last divider in its place.
        if(position == riddles.size()-1){
            viewHolder.divider.setVisibility(View.GONE);
            this.owner.lastDivider.setVisibility(View.VISIBLE);
        }


        return convertView;
    }


}
