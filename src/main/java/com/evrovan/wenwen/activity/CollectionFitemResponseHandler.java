/*
 * Applies a page of collection results to the activity. It fills or extends the item list, moves
 * the page counter, and toggles the list footer and the load-more flag. The empty view and the
 * network-error view are shown only for the first page. Each outcome ends the pull-to-refresh
 * animation and clears isLoading.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.Fitem;
import com.evrovan.wenwen.bean.container.FitemContainer;
import com.evrovan.wenwen.net.ToastResponseHandler;

import java.util.List;

import org.apache.http.Header;

class CollectionFitemResponseHandler extends ToastResponseHandler<FitemContainer>
{

    final CollectionActivity collectionActivity;

    CollectionFitemResponseHandler(CollectionActivity collectionactivity, Context context)
    {
        super(context);
        this.collectionActivity = collectionactivity;
    }

    public boolean onResult(int statusCode, Header[] headers, String responseString, FitemContainer arg)
    {
        // The base class decides success. When it fails, only a first-page load shows the retry
        // view.
        if (super.onResult(statusCode, headers, responseString, arg))
        {
            // A null container changes nothing except the cleanup at the end.
            if (arg != null)
            {
                List<Fitem> fitem = arg.getFitem();
                if (fitem != null && !fitem.isEmpty())
                {
                    // Removing the footer before adding it keeps exactly one footer on the list.
                    collectionActivity.listView.removeFooterView(collectionActivity.footerView);
                    collectionActivity.listView.addFooterView(collectionActivity.footerView);
                    // Page 0 means a reload, so old items are dropped before the new ones are
                    // added.
                    if (collectionActivity.page == 0)
                    {
                        collectionActivity.items.clear();
                    }
                    // The page counter grows by pageIndex per page received, for example from 0 to
                    // pageIndex after the first load.
                    collectionActivity.page = collectionActivity.page + collectionActivity.pageIndex;
                    collectionActivity.items.addAll(fitem);
                    collectionActivity.adapter.notifyDataSetChanged();
                } else
                {
                    // An empty first page shows the empty view. An empty later page just stops
                    // further paging.
                    if (collectionActivity.page <= 0)
                    {
                        collectionActivity.showEmptyInfo(R.string.no_message_found, R.string.no_message_todo, R.drawable.nomessage_icon, collectionActivity.listView);
                    }
                    collectionActivity.canLoadMore = false;
                    collectionActivity.listView.removeFooterView(collectionActivity.footerView);
                }
            }
        } else
        if (collectionActivity.page == 0)
        {
            collectionActivity.showNetErrorView(new CollectionRetryListener(this), collectionActivity.listView);
        }
        // Reached after every branch, so the refresh indicator always stops.
        collectionActivity.refreshListView.onRefreshComplete();
        collectionActivity.isLoading = false;
        // Always true, whatever the base result was.
        return true;
    }

    public void onFailure(int statusCode, Header[] headers, Throwable t, String responseString, FitemContainer arg)
    {
        super.onFailure(statusCode, headers, t, responseString, arg);
        // On a transport failure the retry view appears only for the first page; later pages just
        // lose the footer.
        if (collectionActivity.page == 0)
        {
            collectionActivity.showNetErrorView(new CollectionRetryOnFailureListener(this), collectionActivity.listView);
        }
        collectionActivity.listView.removeFooterView(collectionActivity.footerView);
        collectionActivity.refreshListView.onRefreshComplete();
        collectionActivity.isLoading = false;
    }

}
