/*
 * Shows a fixed set of five score choices, each highlighted when its flag in the selected array is
 * true. Each call inflates a fresh view, and both the scores list and the selected array must hold
 * at least five entries.
 */
package com.evrovan.wenwen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrovan.wenwen.R;

import java.util.ArrayList;

public class ScoreAdapter extends BaseAdapter {

    ArrayList<Integer> scores;
    private Context context;
    private Boolean[] selected;

    public ScoreAdapter(Context mContext, ArrayList<Integer> scores, Boolean[] selected) {
        this.context = mContext;
        this.scores = scores;
        this.selected = selected;
    }

    @Override
    public int getCount() {
        // The count is fixed at five, whatever the size of the scores list.
        return 5;
    }

    @Override
    public Object getItem(int position) {
        return "haha";
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(context, R.layout.item_score, null);
        TextView textView = (TextView) view.findViewById(R.id.score);

        // The pressed background marks a selected score and the plain one an unselected score; for
        // example, selected[2] set to true highlights the third choice.
        if (selected[position]) {
            textView.setBackgroundResource(R.drawable.gold_ask_pressed);
        } else {
            textView.setBackgroundResource(R.drawable.gold_ask);
        }
        if (position < 5) {
            textView.setText(String.valueOf(scores.get(position)));
        } else {
            textView.setText(context.getResources().getString(R.string.cancel));
        }
        return view;
    }
}
