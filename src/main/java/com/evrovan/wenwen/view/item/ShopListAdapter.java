/*
 * Binds shop search results to rows showing the name, average price, tags, distance, star rating,
 * a call area and link targets. Rows reuse a ShopViewHolder kept in the view's tag. Each clickable
 * part stores its phone number or URL in its own tag and shares one ShopItemClickListener, while
 * the row itself gets a ShopDetailClickListener for its shop. The shops list is held by reference
 * and read on every call.
 */
package com.evrovan.wenwen.view.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.container.SearchDetailContainer;
import com.evrovan.wenwen.bean.container.SearchDetailContainer.Item;
import com.evrovan.wenwen.utils.WenwenUtils;

import java.util.ArrayList;

public class ShopListAdapter extends BaseAdapter {
    Context context;
    /**
     * A single listener serves every row because it reads its data from the tapped view's tag.
     */
    View.OnClickListener clickListener = new ShopItemClickListener(this);
    /**
     * False with the two-argument constructor; when true, the last row's divider is made
     * invisible.
     */
    boolean hideLastDivider;
    ArrayList<SearchDetailContainer.Item> shops;

    @Override
    public Object getItem(int arg0) {
        return getShop(arg0);
    }

    public ShopListAdapter(ArrayList<SearchDetailContainer.Item> shops, Context context) {
        this.shops = shops;
        this.context = context;
    }

    public ShopListAdapter(ArrayList<SearchDetailContainer.Item> shops, Context context, boolean hideLastDivider) {
        this.shops = shops;
        this.context = context;
        this.hideLastDivider = hideLastDivider;
    }

    @Override
    public int getCount() {
        return this.shops.size();
    }

    public SearchDetailContainer.Item getShop(int position) {
        return this.shops.get(position);
    }

    @Override
    public long getItemId(int arg0) {
        return (long) arg0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ShopViewHolder shopViewHolder;
        if (view == null) {
            shopViewHolder = new ShopViewHolder();
            view = View.inflate(this.context, R.layout.item_dianping_list, null);
            shopViewHolder.shopNameView = (TextView) view.findViewById(R.id.tv_shop_name);
            shopViewHolder.avgPriceView = (TextView) view.findViewById(R.id.tv_avg_price);
            shopViewHolder.categoryView = (TextView) view.findViewById(R.id.tv_category);
            shopViewHolder.distanceView = (TextView) view.findViewById(R.id.tv_distance);
            shopViewHolder.ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
            shopViewHolder.addressView = (TextView) view.findViewById(R.id.tv_location);
            shopViewHolder.gotoView = (TextView) view.findViewById(R.id.tv_goto);
            shopViewHolder.leftView = (TextView) view.findViewById(R.id.tv_left);
            shopViewHolder.telView = (TextView) view.findViewById(R.id.tv_tel);
            shopViewHolder.detailLayout = (LinearLayout) view.findViewById(R.id.ll_item_detail);
            shopViewHolder.infoLayout = (LinearLayout) view.findViewById(R.id.ll_info);
            shopViewHolder.dividerView = view.findViewById(R.id.divider);
            shopViewHolder.locationLayout = (LinearLayout) view.findViewById(R.id.ll_location);
            shopViewHolder.telLayout = (LinearLayout) view.findViewById(R.id.ll_tel);
            view.setTag(shopViewHolder);
        } else {
            shopViewHolder = (ShopViewHolder) view.getTag();
        }
        SearchDetailContainer.Item shop = getShop(position);
        shopViewHolder.shopNameView.setText(shop.getShopName());
        // A missing price, or the literal text NULL in any letter case, hides the price.
        if (shop.getAvgPrice() == null || shop.getAvgPrice().equalsIgnoreCase("NULL")) {
            shopViewHolder.avgPriceView.setVisibility(View.GONE);
        } else {
            shopViewHolder.avgPriceView.setVisibility(View.VISIBLE);
            shopViewHolder.avgPriceView.setText(this.context.getString(R.string.avg_price) + shop.getAvgPrice());
        }
        shopViewHolder.categoryView.setText(WenwenUtils.replacePipeWithSpace(shop.getSnapTags()));
        String distance = shop.getDistance();
        // d stays 0 when the text is empty or does not parse, and 0 leads to a blank label.
        double d = 0.0d;
        if (!TextUtils.isEmpty(distance)) {
            try {
                // Rounds to one decimal, so "1234.56" gives 1234.6.
                d = Math.round(Double.parseDouble(distance) * 10.0d) / 10.0d;
            } catch (Exception e) {
            }
        }
        if (d < 100.0d) {
            if (d == 0.0d) {
                shopViewHolder.distanceView.setText("");
            } else {
                shopViewHolder.distanceView.setText("<100m");
            }
        } else if (d >= 1000.0d) {
            d = Math.round((d / 1000.0d) * 10.0d) / 10.0d;
            shopViewHolder.distanceView.setText(d + "km");
        } else {
            // Between 100 and 1000 the double is printed as is, so 250 shows "250.0m".
            shopViewHolder.distanceView.setText(d + "m");
        }
        // The star value is in tenths, so a stored 45 gives a rating of 4.5.
        float star = (1.0f * ((float) shop.getStar())) / 10.0f;
        shopViewHolder.ratingBar.setRating(star);
        // Uses the same null-or-NULL test as the price, and the shown label puts the call text
        // before the number.
        if (shop.getPhoneNo() == null || shop.getPhoneNo().equalsIgnoreCase("NULL")) {
            shopViewHolder.telLayout.setVisibility(View.GONE);
        } else {
            shopViewHolder.telLayout.setVisibility(View.VISIBLE);
            shopViewHolder.telView.setText("呼叫 " + shop.getPhoneNo());
        }
        // Every tag is set on each bind, even when the call area is hidden, so a reused row never
        // keeps an earlier shop's number or URL.
        shopViewHolder.telLayout.setTag(shop.getPhoneNo());
        shopViewHolder.telLayout.setOnClickListener(this.clickListener);
        shopViewHolder.locationLayout.setTag(shop.getCoord_url());
        shopViewHolder.locationLayout.setOnClickListener(this.clickListener);
        shopViewHolder.gotoView.setTag(shop.getGoto_url());
        shopViewHolder.gotoView.setOnClickListener(this.clickListener);
        shopViewHolder.leftView.setTag(shop.getLeft_url());
        shopViewHolder.leftView.setOnClickListener(this.clickListener);
        // A new listener on each bind ties the row tap to this shop.
        view.setOnClickListener(new ShopDetailClickListener(this, shop));
        // Applies only to the final position, and only when hideLastDivider is true.
        if (position == this.shops.size() - 1 && this.hideLastDivider) {
            shopViewHolder.dividerView.setVisibility(View.INVISIBLE);
        }
        return view;
    }
}
