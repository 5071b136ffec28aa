/*
 * Builds one row per firm for a phone list, showing the name, the phone number and a distance
 * label, and makes a tap on the row dial the number. Rows are inflated or reused through a
 * FirmTelViewHolder stored in the view's tag. FirmTelViewController calls getView directly with no
 * recycled view to fill a plain LinearLayout. The firms list is held by reference, so changes the
 * controller makes to it show up on the next getView.
 */
package com.evrovan.wenwen.view.item;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.container.SearchDetailContainer;
import com.evrovan.wenwen.bean.container.SearchDetailContainer.Firmtel.Firm;

import java.math.BigDecimal;
import java.util.ArrayList;

class FirmTelAdapter extends BaseAdapter {
    Activity activity;
    final FirmTelViewController controller;
    private ArrayList<SearchDetailContainer.Firmtel.Firm> firms;

    /**
     * The raw list passed in is the controller's visibleFirms, kept by reference rather than
     * copied here.
     */
    public FirmTelAdapter(FirmTelViewController controller2, Activity activity2, ArrayList firms2) {
        this.controller = controller2;
        this.activity = activity2;
        this.firms = firms2;
    }

    @Override
    public int getCount() {
        return this.firms.size();
    }

    @Override
    public Object getItem(int index) {
        return this.firms.get(index);
    }

    @Override
    public long getItemId(int arg0) {
        return (long) arg0;
    }

    @Override
    public View getView(int index, View childView, ViewGroup child) {
        FirmTelViewHolder holder;
        if (childView == null) {
            childView = View.inflate(this.activity, R.layout.item_of_firmtel, null);
            holder = new FirmTelViewHolder(this);
            holder.nameView = (TextView) childView.findViewById(R.id.name);
            holder.distanceView = (TextView) childView.findViewById(R.id.distance);
            holder.telView = (TextView) childView.findViewById(R.id.tel);
            holder.phoneIcon = (ImageView) childView.findViewById(R.id.phone);
            holder.dividerIcon = (ImageView) childView.findViewById(R.id.divider);
            childView.setTag(holder);
        } else {
            holder = (FirmTelViewHolder) childView.getTag();
        }
        SearchDetailContainer.Firmtel.Firm firm = this.firms.get(index);
        double distance = firm.getDistance();
        // Rounds to two decimals half-up before picking a unit. For example, 1534.567
        // becomes 1534.57, shown as "1.5km", and 250 shows as "250.0m". Exactly 1000 stays
        // "1000.0m", since only values above 1000 switch to km, and 0 shows blank.
        double roundedDistance = new BigDecimal(distance).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        // Under 100 after rounding, a value such as 42.3 shows "<100m".
        if (roundedDistance < 100.0d) {
            if (roundedDistance == 0.0d) {
                holder.distanceView.setText("");
            } else {
                holder.distanceView.setText("<100m");
            }
        } else if (roundedDistance > 1000.0d) {
            // Converts to km with one decimal: 2468.0 becomes 2.468, times 10 is 24.68, which
            // rounds to 25, giving 2.5.
            distance = Math.round((roundedDistance / 1000.0d) * 10.0d) / 10.0d;
            holder.distanceView.setText(distance + "km");
        } else {
            holder.distanceView.setText(roundedDistance + "m");
        }
        holder.nameView.setText(String.valueOf(firm.getName()));
        holder.telView.setText(String.valueOf(firm.getTel()));
        // A new listener on each bind ties the tap to this row's firm, so a reused row dials its
        // current firm.
        childView.setOnClickListener(new FirmTelClickListener(this, firm));
        // Service numbers hide the distance and the divider; the else branch restores both because
        // a reused row may still carry the hidden state.
        if (firm.isServiceNumber()) {
            holder.dividerIcon.setVisibility(View.GONE);
            holder.distanceView.setVisibility(View.GONE);
        } else {
            holder.dividerIcon.setVisibility(View.VISIBLE);
            holder.distanceView.setVisibility(View.VISIBLE);
        }
        return childView;
    }
}
