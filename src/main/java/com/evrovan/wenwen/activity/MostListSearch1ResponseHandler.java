/*
 * Applies one page of results for a query to MostListSearchActivity1. When refresh is set, the
 * current results are cleared before anything is added, so the page replaces the list instead of
 * extending it. A page of exactly 10 counts as full, and a shorter non-empty page as the last one,
 * which shows the end-of-list bar. An empty page, a null list, a failed parse or a request failure
 * each remove the footer and show the empty view. The loading flag is cleared on every path.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.container.SjzzContainer;
import com.evrovan.wenwen.net.ToastResponseHandler;

import org.apache.http.Header;

class MostListSearch1ResponseHandler extends ToastResponseHandler<SjzzContainer>{
    final MostListSearchActivity1 activity;
    /**
     * Used only in log output.
     */
    private final String query;
    /**
     * Decides whether this response replaces the results or is appended to them.
     */
    private final boolean refresh;
    
    MostListSearch1ResponseHandler(MostListSearchActivity1 activity, Context context, String query, boolean refresh) {
        super(context);
        this.activity = activity;
        this.query = query;
        this.refresh = refresh;
    }

    @Override
    public boolean onSuccess(int statusCode, Header[] headers,
            String content, SjzzContainer result) {
        boolean success = super.onSuccess(statusCode, headers, content,
                result);
        Log.e("onSuccess", query);
        if (success) {
            if (result.getSjzz()!=null) {

                // For example, refresh true with 10 items clears the old results, removes the
                // footer and adds 10. A page larger than 10 matches no branch and changes only the
                // loading flag.
                if (result.getSjzz().size() == 10) {
                    if(refresh){
                        activity.results.clear();
                    }
                    activity.listView.removeFooterView(activity.footerView);
                    activity.results.addAll(result.getSjzz());
                    activity.adapter.notifyDataSetChanged();

                } else if(result.getSjzz().size() < 10){
                    // 最后一页
                    
                    if(result.getSjzz().size() == 0){
                        // The adapter is notified here only after a clear, since nothing is added.
                        if(refresh){
                            activity.results.clear();
                            activity.adapter.notifyDataSetChanged();
                        }
                        activity.listView.removeFooterView(activity.footerView);
                        activity.emptyView.setVisibility(View.VISIBLE);
                    }else{
                        // For example, refresh false with 3 items appends 3 above the end-of-list
                        // bar.
                        if(refresh){
                            activity.results.clear();
                        }
                        activity.footerView.findViewById(R.id.bottom_bar).setVisibility(View.VISIBLE);
                        activity.footerView.findViewById(R.id.bottom_tv).setVisibility(View.VISIBLE);
                        activity.loadingView.clearAnimation();
                        activity.footerView.findViewById(R.id.tv_foot).setVisibility(View.GONE);
                        activity.results.addAll(result.getSjzz());
                        activity.adapter.notifyDataSetChanged();
                    }                    
                }
            }else{
                // A null list is handled the same way as an empty page.
                if(refresh){
                    activity.results.clear();
                    activity.adapter.notifyDataSetChanged();
                }
                activity.listView.removeFooterView(activity.footerView);
                activity.emptyView.setVisibility(View.VISIBLE);
            }
        }else{
            if(refresh){
                activity.results.clear();
                activity.adapter.notifyDataSetChanged();
            }
            activity.listView.removeFooterView(activity.footerView);
            activity.emptyView.setVisibility(View.VISIBLE);
        }
        activity.loading = false;
        return true;
    }
    
    @Override
    public void onFailure(int statusCode, Header[] headers,
            Throwable error, String content, SjzzContainer container) {
        // When refreshing, a failure also clears the list, so results from an earlier query are
        // not left beside the empty view.
        if(refresh){
            activity.results.clear();
            activity.adapter.notifyDataSetChanged();
        }
        Log.e("onFailure", query);
        activity.listView.removeFooterView(activity.footerView);
        activity.emptyView.setVisibility(View.VISIBLE);
        activity.loading = false;
        super.onFailure(statusCode, headers, error, content, container);
    }
}
