/*
 * Handles one page of paged results for MostListActivity. Items are appended to the activity's
 * list and the adapter is notified. A page of exactly 10 counts as full, and a shorter page counts
 * as the last one: its footer becomes an end-of-list bar and stops animating. A failed parse or a
 * null list shows a network-error toast. The activity's loading flag is cleared on every path.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.container.SjzzContainer;
import com.evrovan.wenwen.net.ToastResponseHandler;
import com.evrovan.wenwen.utils.ToastUtils;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpUriRequest;

class MostListResponseHandler extends ToastResponseHandler<SjzzContainer>{
	final MostListActivity activity;
	MostListResponseHandler(MostListActivity activity,
			Context context) {
		super(context);
		this.activity = activity;
	}
	
	@Override
    public boolean onSuccess(int statusCode, Header[] headers,
			String content, SjzzContainer result) {
        boolean success = super.onSuccess(statusCode, headers, content,
                result);
        if (success) {
            // A null list is handled like a failed response.
            if(result.getSjzz()!=null){
                Log.e("sjzz size", "" + result.getSjzz().size());
                // On a full page the footer is removed before the rows are appended. A page larger
                // than 10 matches neither branch and adds nothing.
                if (result.getSjzz().size() == 10) {
                    activity.listView.removeFooterView(activity.footerView);
                    activity.items.addAll(result.getSjzz());
                    activity.adapter.notifyDataSetChanged();

                } else if (result.getSjzz().size() < 10) {
                    // 最后一页
                    activity.footerView.findViewById(R.id.bottom_bar).setVisibility(View.VISIBLE);
                    activity.footerView.findViewById(R.id.bottom_tv).setVisibility(View.VISIBLE);
                    activity.footerAnim.clearAnimation();
                    activity.footerView.findViewById(R.id.tv_foot).setVisibility(View.GONE);
                    activity.items.addAll(result.getSjzz());
                    activity.adapter.notifyDataSetChanged();

                }
            }else{
            	ToastUtils.showToast(activity, "网络异常，请稍后再试");
            }
        }else{
        	ToastUtils.showToast(activity, "网络异常，请稍后再试");
        }
        // Cleared whatever happened above, so the flag never stays set after a response.
        activity.loading = false;
        return true;
    }
	
	@Override
    public void onFailure(HttpUriRequest rest,
			int errorCode, Header[] headers, byte[] errorResponse,
			Throwable e) {
		ToastUtils.showToast(activity, "网络异常，请稍后再试");
		// On failure the footer is removed and the flag is cleared before the base handler runs.
		activity.listView.removeFooterView(activity.footerView);
		activity.loading = false;
		super.onFailure(rest, errorCode, headers, errorResponse, e);
	}
}
