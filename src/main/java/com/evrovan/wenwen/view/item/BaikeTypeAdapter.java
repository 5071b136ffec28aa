/*
 * Supplies the rows of a BaikeCell's entry-type list from its baikeList, capped at seven. Rows
 * reuse their views through TypeViewHolder. The last row hides its divider. Only the row whose tag
 * equals the owner's current baike tag shows its arrow.
 */
package com.evrovan.wenwen.view.item;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.Baike;

class BaikeTypeAdapter extends BaseAdapter {
	final BaikeCell owner;

	BaikeTypeAdapter(BaikeCell baikeCell) {
		owner = baikeCell;
	}

	/**
	 * Caps the list at 7 rows. For example, 10 entries give 7 rows, and row 6 is the last one,
	 * with no divider.
	 */
	@Override
	public int getCount() {
		return owner.baikeList.size() < 7 ? owner.baikeList.size() : 7;
	}

	@Override
	public Object getItem(int paramInt) {
		return getBaikeAt(paramInt);
	}

	public Baike getBaikeAt(int paramInt) {
		return (Baike) owner.baikeList.get(paramInt);
	}

	@Override
	public long getItemId(int paramInt) {
		return paramInt;
	}

	@Override
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		TypeViewHolder holder;
		if (paramView == null) {
			paramView = View.inflate(owner.activity, R.layout.item_baike_paragraph, null);
			holder = new TypeViewHolder(owner);
			holder.titleText = (TextView) paramView.findViewById(R.id.tv_type);
			holder.divider = paramView.findViewById(R.id.view_divider);
			holder.arrowIcon = (ImageView) paramView.findViewById(R.id.iv_arrow);
			paramView.setTag(holder);
		} else {
			holder = (TypeViewHolder) paramView.getTag();
		}
		holder.titleText.setText(getBaikeAt(paramInt).getTag());
		if (paramInt == getCount() - 1) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		// The arrow is reset first because a recycled row may still have it visible from a
		// previous position.
		holder.arrowIcon.setVisibility(View.INVISIBLE);
		if((getBaikeAt(paramInt).getTag()!=null)&&(owner.baike!=null)){
			if (getBaikeAt(paramInt).getTag().equals(owner.baike.getTag())) {
				holder.arrowIcon.setVisibility(View.VISIBLE);
			}
		}
		return paramView;
	}
}
