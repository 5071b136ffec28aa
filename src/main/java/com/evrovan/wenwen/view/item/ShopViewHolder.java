/*
 * Holds one shop row's child views. ShopListAdapter looks them up once when it inflates the row
 * and reads them back from the view's tag when the row is reused.
 */
package com.evrovan.wenwen.view.item;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class ShopViewHolder {
    TextView addressView;
    TextView avgPriceView;
    TextView categoryView;
    TextView distanceView;
    View dividerView;
    LinearLayout detailLayout;
    TextView gotoView;
    LinearLayout infoLayout;
    TextView leftView;
    LinearLayout locationLayout;
    RatingBar ratingBar;
    TextView shopNameView;
    TextView telView;
    LinearLayout telLayout;
}
