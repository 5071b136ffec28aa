/*
 * Shows one poem line per row. The row layout is picked from the total number of lines, and a
 * divider is shown only under the last line.
 */
package com.evrovan.wenwen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrovan.wenwen.R;

import java.util.List;

public class PoetryLineAdapter extends BaseAdapter {
    private Context context;

    private List<String> lines;

    public PoetryLineAdapter(Context context, List<String> lines) {
        this.context = context;
        this.lines = lines;
    }

    @Override
    public int getCount() {
        return lines.size();
    }

    @Override
    public Object getItem(int i) {
        return lines.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View itemView = null;
        // The layout depends on the line count, not the row: 4 lines use the base layout, 5 or 6
        // lines use the _5 layout, and 7 or 8 lines use the _7 layout.
        if (this.getCount() == 4) {
            itemView = View.inflate(context, R.layout.poetry_item_layout, null);
        } else if (this.getCount() == 5 || this.getCount() == 6) {
            itemView = View.inflate(context, R.layout.poetry_item_layout_5, null);
        } else if (this.getCount() == 7 || this.getCount() == 8) {
            itemView = View.inflate(context, R.layout.poetry_item_layout_7, null);
        }
        TextView textView = (TextView) itemView.findViewById(R.id.poetry_line);
        View view = itemView.findViewById(R.id.last_divider);
        // Rows are inflated fresh on each call, so the divider state is set from the index every
        // time; only the final row shows last_divider.
        if (i == lines.size() - 1) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        if (lines.get(i) != null) {
            // Appending an underscore and then removing every underscore strips any underscores
            // already in the line; for "a_b" the text becomes "ab".
            textView.setText(new StringBuilder(lines.get(i)).append("_").toString().replace("_", ""));
        }
        return itemView;
    }
}
