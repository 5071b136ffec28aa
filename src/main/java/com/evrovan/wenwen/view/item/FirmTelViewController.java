/*
 * Shows a section of firm phone numbers: the first five at first, and all of them on demand. The
 * constructor only stores its inputs. setupViews must run next to look up the views, fill
 * visibleFirms and add the rows, and onClick relies on the adapter and layouts it sets. Rows come
 * from FirmTelAdapter.getView and are added straight to a LinearLayout, so when visibleFirms
 * changes the rows are rebuilt by hand. visibleFirms is the same list object the adapter holds.
 */
package com.evrovan.wenwen.view.item;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.container.SearchDetailContainer;
import com.evrovan.wenwen.bean.container.SearchDetailContainer.Firmtel.Firm;

import java.util.ArrayList;

public class FirmTelViewController extends AbstractUIView implements View.OnClickListener {
    private FirmTelAdapter adapter;
    private Activity activity;
    private AnimItemView animBar;
    private ImageView bottomBar;
    private ArrayList<SearchDetailContainer.Firmtel.Firm> firms;
    private LinearLayout haomatongLayout;
    private LinearLayout listLayout;
    private LinearLayout moreButton;
    private LinearLayout moreLayout;
    private TextView moreText;
    private LinearLayout searchMoreLayout;
    private ArrayList<SearchDetailContainer.Firmtel.Firm> visibleFirms = new ArrayList();
    /**
     * Package-private so FirmTelClickListener can send it with each tap report.
     */
    String source;

    public FirmTelViewController(Activity activity2, String source2, ArrayList<SearchDetailContainer.Firmtel.Firm> firms2) {
        this.activity = activity2;
        this.firms = firms2;
        this.source = source2;
    }

    public void setupViews() {
        this.moreLayout = (LinearLayout) this.activity.findViewById(R.id.ll_firm_more);
        this.searchMoreLayout = (LinearLayout) this.activity.findViewById(R.id.firm_search_more);
        this.moreButton = (LinearLayout) this.activity.findViewById(R.id.button_firm_more);
        this.haomatongLayout = (LinearLayout) this.activity.findViewById(R.id.ll_to_haomatong);
        this.listLayout = (LinearLayout) this.activity.findViewById(R.id.ll_firmtel_list);
        this.bottomBar = (ImageView) this.activity.findViewById(R.id.firm_bottom_bar);
        this.moreText = (TextView) this.activity.findViewById(R.id.firm_search_more_tv);
        this.animBar = (AnimItemView) this.activity.findViewById(R.id.firm_animation_bar);
        // With six or more firms, the more area is shown and both click targets get this listener.
        // With five or fewer, the area is hidden and no listener is set on them. For example, 8
        // firms show rows 0 to 4.
        if (this.firms.size() > 5) {
            this.moreLayout.setVisibility(View.VISIBLE);
            this.moreButton.setOnClickListener(this);
            this.haomatongLayout.setOnClickListener(this);
            // Only the first five firms are shown until "more" is pressed
            int i = 0;
            for (SearchDetailContainer.Firmtel.Firm firm : this.firms) {
                if (i >= 5) {
                    break;
                }
                this.visibleFirms.add(firm);
                i++;
            }
        } else {
            this.moreLayout.setVisibility(View.GONE);
            this.visibleFirms.addAll(this.firms);
        }
        // Passing null as the recycled view makes getView inflate a fresh row each time, which is
        // needed because each row is a separate child of listLayout.
        this.adapter = new FirmTelAdapter(this, this.activity, this.visibleFirms);
        for (int i3 = 0; i3 < this.visibleFirms.size(); i3++) {
            this.listLayout.addView(this.adapter.getView(i3, null, null));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_to_haomatong:
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // Opens the fixed web address in whatever app handles a VIEW intent.
                intent.setData(Uri.parse("http://numbers.example"));
                this.activity.startActivity(intent);
                return;
            case R.id.button_firm_more:
                // Refills the shared list in place, so the adapter now sees every firm, for
                // example 8 rows instead of 5.
                this.visibleFirms.clear();
                this.visibleFirms.addAll(this.firms);
                this.adapter.notifyDataSetChanged();
                // listLayout is not an AdapterView, so notifyDataSetChanged alone does not redraw
                // it; the old rows are dropped and every row is added again.
                this.listLayout.removeAllViews();
                for (int index = 0; index < this.visibleFirms.size(); index++) {
                    this.listLayout.addView(this.adapter.getView(index, null, null));
                }
                // INVISIBLE keeps the button's space in the layout while it stops taking taps.
                this.moreButton.setVisibility(View.INVISIBLE);
                return;
            default:
                return;
        }
    }
}
