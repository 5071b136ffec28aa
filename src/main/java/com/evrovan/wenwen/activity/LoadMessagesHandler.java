/*
 * Applies one page of the message-box response to the activity. It appends or replaces messages,
 * moves the paging offset, manages the list footer, and shows empty or network-error views. Both
 * the success path and the failure path end the pull-to-refresh animation and clear the activity's
 * refreshing flag.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.Msgbox;
import com.evrovan.wenwen.bean.container.MsgboxContainer;
import com.evrovan.wenwen.net.ToastResponseHandler;

import java.util.List;

import org.apache.http.Header;

class LoadMessagesHandler extends ToastResponseHandler<MsgboxContainer> {
	final MessageActivity activity;

	LoadMessagesHandler(MessageActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public boolean onSuccess(int i, Header[] headers,
			String s, MsgboxContainer container) {
		boolean result = super.onSuccess(i, headers, s, container);
		if (result) {
			if (container.getMsgbox()!=null) {
				List<Msgbox.Msg> messages = container.getMsgbox().getMsg();
				if (messages != null) {
					// Removing the footer before adding it keeps only one footer attached when
					// several pages arrive.
					activity.listView.removeFooterView(activity.footerView);
					activity.listView.addFooterView(activity.footerView);
					if (activity.pageIndex == 0) {
						activity.messages.clear();
					}
					// pageIndex moves forward by pageSize for each loaded page. With a pageSize of
					// 20, the first page moves it from 0 to 20.
					activity.pageIndex = activity.pageIndex+activity.pageSize;
					activity.messages.addAll(messages);
					activity.adapter.notifyDataSetChanged();
				} else {// 不分页
					if (activity.pageIndex <= 0) {
						activity.uiHandler.sendEmptyMessage(1);
						activity.showEmptyInfo(R.string.no_message_found,
								R.string.no_message_todo,
								R.drawable.nomessage_icon,
								activity.listView);
					}
					activity.hasMoreData = false;
					activity.listView.removeFooterView(activity.footerView);
				}
			}
		} else {
            // An unsuccessful result shows a retryable error view only on the first page, so rows
            // already on screen stay visible.
            if (activity.pageIndex == 0) {
                activity.showNetErrorView(new RetryRefreshClickListener(this), activity.listView);
            }
        }
		activity.refreshListView.onRefreshComplete();
		// Every success path reaches this line, so refreshing never stays set.
		activity.refreshing = false;
		return true;
	}

	@Override
	public void onFailure(int i, Header[] headers,
			Throwable throwable, String s, MsgboxContainer msgboxContainer) {
		super.onFailure(i,headers,throwable,s,msgboxContainer);
		if (activity.pageIndex == 0) {
            activity.showNetErrorView(new RetryLoadClickListener(this), activity.listView);
        }
		activity.listView.removeFooterView(activity.footerView);
		activity.refreshListView.onRefreshComplete();
		activity.refreshing = false;
	}
}
