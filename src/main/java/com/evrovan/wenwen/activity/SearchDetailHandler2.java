/*
 * Runs the search detail screen's comic button bar and WebView resume steps on the handler's
 * thread, picked by message code. Codes 1 to 3 act only while comicVisible is set. Code 3 shows
 * the bar at once with no animation, 2 plays the slide-out animation, and 1 plays the slide-in
 * animation. Code 1001 resumes the WebView after a load.
 */
package com.evrovan.wenwen.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

class SearchDetailHandler2 extends Handler {

    final SearchDetailActivity activity;

    SearchDetailHandler2(SearchDetailActivity searchDetailActivity) {
        activity = searchDetailActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        // Code 3 cancels any running animation and clears isComicShowing. After that, a later code
        // 2 can animate again, and code 1 does nothing until isComicShowing is set elsewhere.
        case 3:
            // 立即显示
            if (activity.comicVisible) {
                activity.comicButtonLayout.clearAnimation();
                activity.comicButtonLayout.setVisibility(View.VISIBLE);
                activity.isComicShowing = false;
                Log.e(SearchDetailActivity.TAG, "" + (activity.comicButtonLayout.getVisibility() == View.VISIBLE));
                Log.e(SearchDetailActivity.TAG, "bar appeared");
            }
            break;
        case 2:
            if (activity.comicVisible && !activity.isComicShowing) {
                activity.comicButtonLayout.clearAnimation();
                activity.comicButtonLayout.setVisibility(View.VISIBLE);
                activity.comicButtonLayout.startAnimation(activity.slideOutAnimation);
            }
            break;
        case 1:
            // Code 1 always clears the animation, even when the bar is not visible.
            activity.comicButtonLayout.clearAnimation();
            if (activity.comicVisible && activity.isComicShowing) {
                activity.comicButtonLayout.setVisibility(View.VISIBLE);
                activity.comicButtonLayout.startAnimation(activity.slideInAnimation);
            }
            break;
        case 1001:
            Log.e(SearchDetailActivity.TAG, "onLoadFinished");
            // Any exception from resuming the WebView is swallowed, so a failed resume leaves the
            // screen as it was without crashing.
            try {
                activity.webView.resumeTimers();
                activity.invokeWebViewMethod("onResume");
            } catch (Exception e) {
                // ignored
            }
            break;

        default:
            break;
        }
    }

}
