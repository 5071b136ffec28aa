/*
 * Handles the reply to a search for idioms that can follow a chosen one, showing the loading
 * dialog from request start to finish. An empty reply only shows a short toast. Otherwise it can
 * first cut groups and cards back to the tapped group. It then keeps up to four sorted candidates
 * that are not similar to the chosen idiom, marks that idiom selected and appends the candidates
 * as a new group. The activity's busy flag is cleared on failure and after any result.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.evrovan.wenwen.bean.container.IdomContainer;
import com.evrovan.wenwen.bean.container.IdomContainer.Idiom;
import com.evrovan.wenwen.net.ToastResponseHandler;
import com.evrovan.wenwen.statistics.StatLogger;
import com.evrovan.wenwen.utils.WenwenUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * 请求成功时处理返回的候选成语
 *
 */
class IdiomSearchResponseHandler extends
        ToastResponseHandler<IdomContainer> {

    final ActivityPlayIdom1 activity;
    /**
     * When true, groups and cards after startIndex are dropped before the new group is added.
     */
    private final boolean clearFollowing;
    private final int startIndex;
    private final ArrayList idioms;
    /**
     * Position of the chosen idiom within idioms, the tapped group's list.
     */
    private final int selectedIndex;
    private final IdomListAdapter adapter;

    IdiomSearchResponseHandler(ActivityPlayIdom1 activityPlayIdom, Context context, boolean clearFollowing, int startIndex, ArrayList idioms, int selectedIndex, IdomListAdapter adapter) {
        super(context);
        this.activity = activityPlayIdom;

        this.clearFollowing=clearFollowing;
        this.startIndex =startIndex;
        this.idioms=idioms;
        this.selectedIndex= selectedIndex;
        this.adapter=adapter;
    }

    @Override
    public void onStart() {
        activity.loadingDialog.show();
        super.onStart();
    }

    @Override
    public void onFinish() {
        activity.loadingDialog.dismiss();
        Log.e("ActivityPlayIdom", "onFinish");

        super.onFinish();
    }

    @Override
    public void onFailure(HttpUriRequest request, int statusCode,
                          Header[] headers, byte[] responseBody, Throwable throwable) {
        // Clearing the busy flag here lets the user tap again after a failed request.
        activity.isBusy = false;
        Log.e("ActivityPlayIdom", "onFailure");
        super.onFailure(request, statusCode, headers, responseBody, throwable);
    }

    @Override
    public boolean onResult(int statusCode, Header[] headers, String str,
                            IdomContainer result) {

        // When the base class rejects the reply, nothing changes except the busy flag reset at the
        // end.
        if (super.onResult(statusCode, headers, str, result)) {
            if (result.getIdiom() == null) {
                activity.isBusy = false;
                activity.toast = WenwenUtils.makeToast(activity,
                        "该词无法继续了，试试别的");
                activity.toast.show();
                // On devices whose brand string contains the checked name, the toast runs its own
                // duration; on other devices, message 1234 cancels it after 300 ms.
                if (!Build.BRAND.contains("Huawei")) {
                    activity.handler.sendEmptyMessageDelayed(1234, 300);
                }
                /** 当前无候选成语 */
                StatLogger.logAction("numberOfEmptyResult",
                        "WWIdiomSolitaireResultViewController", activity);
                return true;
            } else {

                if (clearFollowing) {
                    // 移除点击的那个card后面的group
                    while (startIndex != activity.groups.size() - 1) {
                        activity.groups.remove(activity.groups.size() - 1);
                        activity.selectedIndexes.remove(activity.groups.size() - 1);
                    }
                    activity.groupAdapter.notifyDataSetChanged();

                    // card 不包括两端的站位
                    while (startIndex != activity.cards.size() - 3) {
                        activity.cards.remove(activity.cards.size() - 1);
                    }
                    // 添加两个站位
                    activity.cards.add(new IdiomCard(activity, ""));
                    activity.cards.add(new IdiomCard(activity, ""));

                    activity.cardPager.setCurrentItem(startIndex, true);// 动画

                    activity.cardAdapter.notifyDataSetChanged();

                }

                ArrayList idiomList = result.getIdiom();
                // Sorting before filtering means the kept candidates are the earliest in this
                // comparator's order.
                Collections.sort(idiomList, SearchIdomActivity.idiomComparator);

                Log.e("ActivityPlayIdom", activity.cards.size() + "");
                // 过滤候选成语，最多保留四个
                ArrayList tempList = new ArrayList();
                for (Object object : idiomList) {
                    Idiom idiom= (Idiom)object;
                    // The size check admits a candidate only while fewer than four are kept, so at
                    // most four are added.
                    if (!activity.isSimilarIdiom(idiom, ((Idiom) idioms.get(selectedIndex)).getName())&&tempList.size()<=3) {
                        tempList.add(idiom);
                    }
                }
                // 若成功加载该词后的新词列表，则将该词设置为选中成语
                if (tempList.size() > 0) {
                    // Exactly one idiom in the tapped group is left flagged, and the list adapter
                    // redraws to show it.
                    for (Object item : idioms) {
                        Idiom i=(Idiom)item;
                        i.setSelected(false);
                    }
                    ((Idiom) idioms.get(selectedIndex)).setSelected(true);
                    adapter.notifyDataSetChanged();

                    // 添加新的成语组
                    activity.groups.add(tempList);
                    activity.groupAdapter.notifyDataSetChanged();

                    activity.markCurrentGroup(selectedIndex, idioms);

                    // 记录该组选中的成语索引
                    activity.selectedIndexes.put(startIndex, selectedIndex);

                    activity.handler.sendEmptyMessage(0);
                }
            }
        }
        Log.e("ActivityPlayIdom", "onSuccess");
        // This line is also reached when the base class rejects the reply, so taps are accepted
        // again in that case too.
        activity.isBusy = false;
        return true;
    }
}
