/*
 * Adapts the search activity's historyList, which holds either past queries or online suggestions,
 * to rows in the search list. hasHistory chooses the mode. In history mode, rows show plain text
 * with a history icon. In suggestion mode, rows highlight the typed prefix and hide the icon. Each
 * row's auto-fill area carries its text as a tag, which RecommendClickListener copies into the
 * input.
 */
package com.evrovan.wenwen.activity;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovan.wenwen.R;

class SearchSuggestionAdapter extends BaseAdapter {

    final SearchActivity activity;

    SearchSuggestionAdapter(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public int getCount() {
        // The count and items come straight from the activity's shared list, so
        // notifyDataSetChanged must follow any change to it.
        return activity.historyList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.historyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchSuggestionViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new SearchSuggestionViewHolder(activity);
            convertView = activity.getLayoutInflater().inflate(R.layout.item_search_recommand, null);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_result);
            viewHolder.historyIcon = (ImageView) convertView.findViewById(R.id.iv_history);
            viewHolder.autoFillLayout = (LinearLayout) convertView.findViewById(R.id.ll_auto_fill);
            // The click listener is attached once at inflation. It reads the view's tag at click
            // time, so reused rows pick up their new text.
            viewHolder.autoFillLayout.setOnClickListener(new RecommendClickListener(this));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SearchSuggestionViewHolder) convertView.getTag();
        }
        // 填充数据
        String suggestionText = activity.historyList.get(position);
        if (activity.hasHistory) {
            viewHolder.textView.setText(suggestionText);
        } else {
            try {
                // The span covers as many leading characters as the trimmed query is long. For the
                // query "ab " the length is 2, so in "abcd" only "ab" is colored.
                int length = activity.queryInput.getText().toString().trim().length();
                SpannableString spannableString = new SpannableString(suggestionText);
                spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.colord_text)), 0, length,
                        SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.textView.setText(spannableString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        viewHolder.autoFillLayout.setTag(suggestionText);
        if (activity.hasHistory) {
            viewHolder.historyIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.historyIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

}
