/*
 * Applies a riddle search response to RiddleSearchActivity's list, footer, hint and error views.
 * The replace flag picks between a fresh search, which clears the old results, and a next-page
 * load, which appends to them. A page of exactly 10 counts as full, fewer than 10 as the final
 * page, and none at all as no result. Every result and failure path resets activity.searching, so
 * another search can start.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.Riddle;
import com.evrovan.wenwen.bean.container.RiddleContainer;
import com.evrovan.wenwen.net.ToastResponseHandler;
import com.evrovan.wenwen.statistics.StatLogger;
import com.evrovan.wenwen.utils.PrefsHelper;

import java.util.List;

import org.apache.http.Header;

class RiddleSearchCallback extends ToastResponseHandler<RiddleContainer> {

    final RiddleSearchActivity activity;
    /**
     * True for a new search, which replaces the results; false when the next page is appended.
     */
    private final boolean replace;
    /**
     * Used only as the log text in onFailure.
     */
    private final String message;

    RiddleSearchCallback(RiddleSearchActivity riddleSearchActivity, Context context, boolean replace, String message) {
        super(context);
        activity = riddleSearchActivity;
        this.replace = replace;
        this.message = message;
    }

    /**
     * Returns the base class's success flag unchanged after updating the views. The caller's view
     * of success is therefore decided by the base handler, not by this method.
     */
    @Override
    public boolean onResult(int statusCode, Header[] headers, String string, RiddleContainer response) {
        boolean result = super.onResult(statusCode, headers, string, response);
        if (result) {
            // A null list means the request succeeded but produced no results. This is handled
            // apart from an empty list.
            List<Riddle> riddleList = response.getRiddle();
            if (riddleList == null) {
                StatLogger.logClickWithoutTarget("searchResultEmpty", "WWRiddleGameSearchViewControlle", null, activity.getApplicationContext());
                // 说明是请求到了结果但是最终没有结果
                if (replace) {
                    // For a fresh search: empty the list, drop the footer, hide the hint, divider
                    // and overlay views, and show the error view.
                    activity.results.clear();
                    activity.resultAdapter.notifyDataSetChanged();
                    activity.resultList.removeFooterView(activity.footerView);
                    activity.hintLayout.setVisibility(View.GONE);
                    activity.hintView.setVisibility(View.GONE);
                    activity.dividerView.setVisibility(View.GONE);
                    activity.errorView.setVisibility(View.VISIBLE);
                    activity.overlayButton2.setVisibility(View.GONE);
                    activity.mascotView2.setVisibility(View.GONE);
                } else {
                    // When appending, the existing results stay. Only the loading footer is
                    // stopped and its text hidden.
                    activity.loadingBar.clearAnimation();
                    activity.footerView.findViewById(R.id.tv_foot).setVisibility(View.GONE);
                }
            } else {
                StatLogger.logClickWithoutTarget("searchSuccess", "WWRiddleGameSearchViewControlle", null, activity.getApplicationContext());

                // The share overlay and mascot appear only on the first successful search ever,
                // tracked by a stored boolean that is then set to true.
                boolean hasShowed = PrefsHelper.getBoolean("first_search_riddle_share", false);
                if (!hasShowed) {
                    activity.overlayButton2.setVisibility(View.VISIBLE);
                    activity.mascotView2.setVisibility(View.VISIBLE);
                    PrefsHelper.putBoolean2("first_search_riddle_share", true);
                }

                // 有结果的
                activity.hintView.setText("以下是和\"" + activity.keyword + "\"相关的谜语:");
                activity.hintView.setVisibility(View.VISIBLE);
                activity.dividerView.setVisibility(View.VISIBLE);
                // The page size decides the branch. A size of 10 may have more pages after it, 1
                // to 9 is the last page, and 0 is treated as no result.
                int fetchedNum = riddleList.size();
                // Exactly 10 riddles counts as a full page, so further pages may follow. The list
                // is moved to the first row only when replacing.
                if (fetchedNum == 10) {
                    // A full page removes the footer and appends the results. For a fresh search
                    // it also clears the old results first and scrolls to the first row.
                    if (replace) {
                        activity.results.clear();
                    }
                    activity.resultList.removeFooterView(activity.footerView);
                    activity.results.addAll(riddleList);
                    if (replace) {
                        activity.resultList.setSelection(0);
                    }
                    activity.resultAdapter.notifyDataSetChanged();
                    if (replace) {
                        activity.resultList.setSelection(0);
                    }
                } else {
                    // An empty page shows the same error state as a null list. Old results are
                    // cleared only when replacing.
                    if (fetchedNum == 0) {
                        if (replace) {
                            activity.results.clear();
                            activity.resultAdapter.notifyDataSetChanged();
                        }
                        activity.resultList.removeFooterView(activity.footerView);
                        activity.hintView.setVisibility(View.GONE);
                        activity.dividerView.setVisibility(View.GONE);
                        activity.errorView.setVisibility(View.VISIBLE);
                        activity.overlayButton2.setVisibility(View.GONE);
                        activity.mascotView2.setVisibility(View.GONE);
                    } else {
                        // Partial page, for example 4 riddles: the footer switches to its
                        // end-of-list bar and text, the loading animation stops, and the 4 riddles
                        // are appended.
                        if (replace) {
                            activity.results.clear();
                        }
                        activity.footerView.findViewById(R.id.bottom_bar).setVisibility(View.VISIBLE);
                        activity.footerView.findViewById(R.id.bottom_tv).setVisibility(View.VISIBLE);
                        activity.loadingBar.clearAnimation();
                        activity.footerView.findViewById(R.id.tv_foot).setVisibility(View.GONE);
                        activity.results.addAll(riddleList);
                        activity.resultAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            // If the base handler reports no success, the list is cleared (only when replacing),
            // the footer is removed, and the error view is shown.
            StatLogger.logClickWithoutTarget("searchResultEmpty", "WWRiddleGameSearchViewControlle", null, activity.getApplicationContext());
            if (replace) {
                activity.results.clear();
                activity.resultAdapter.notifyDataSetChanged();
            }
            activity.resultList.removeFooterView(activity.footerView);
            activity.hintView.setVisibility(View.GONE);
            activity.dividerView.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.VISIBLE);
        }
        // Clearing this flag here lets the scroll listener or the user start another search.
        activity.searching = false;
        return result;
    }

    /**
     * A network failure shows the error view and resets the searching flag, matching the
     * unsuccessful-result path.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString,
            RiddleContainer errorResponse) {
        if (replace) {
            activity.results.clear();
            activity.resultAdapter.notifyDataSetChanged();
        }
        Log.e("onFailure", message);
        activity.resultList.removeFooterView(activity.footerView);
        activity.hintView.setVisibility(View.GONE);
        activity.dividerView.setVisibility(View.GONE);
        activity.errorView.setVisibility(View.VISIBLE);
        activity.searching = false;
        super.onFailure(statusCode, headers, throwable, responseString, errorResponse);
    }

}
