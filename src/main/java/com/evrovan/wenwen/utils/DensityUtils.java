package com.evrovan.wenwen.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Density conversions, screen sizes and small layout helpers.
 */
public class DensityUtils {

	public static int dpToPx(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	public static int dipToPx(Context context, float dip) {
		return dpToPx(context, dip);
	}

	public static int dip2px(Context context, float dip) {
		return dpToPx(context, dip);
	}

	public static int dp2px(Context context, float dp) {
		return dpToPx(context, dp);
	}

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	/**
	 * @return {width, height} of the screen in pixels
	 */
	public static int[] getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	/**
	 * Height of the status bar: the top of the window's visible frame, or the system dimension
	 * while the window is not laid out yet.
	 */
	public static int getStatusBarHeight(Activity activity) {
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int height = frame.top;
		if (height == 0) {
			int id = activity.getResources().getIdentifier("status_bar_height",
					"dimen", "android");
			if (id > 0) {
				height = activity.getResources().getDimensionPixelSize(id);
			}
		}
		return height;
	}

	/**
	 * The part of the text that the laid-out view shows (up to the last line, without the
	 * ellipsized tail); "" while the view has no layout yet.
	 */
	public static String getVisibleText(TextView textView) {
		Layout layout = textView.getLayout();
		CharSequence text = textView.getText();
		if (layout == null || text == null || layout.getLineCount() == 0) {
			return "";
		}
		int last = layout.getLineCount() - 1;
		int end = layout.getLineEnd(last);
		if (layout.getEllipsisCount(last) > 0) {
			end = layout.getLineStart(last) + layout.getEllipsisStart(last);
		}
		end = Math.min(end, text.length());
		return text.subSequence(0, end).toString();
	}

	public static String getDisplayedText(TextView textView) {
		return getVisibleText(textView);
	}

	/**
	 * Scrolls the view down to the form whenever the soft keyboard shows.
	 */
	public static void setupScrollView(Activity activity, ScrollView scrollView) {
		View rootView = activity.getWindow().getDecorView().getRootView();
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new KeyboardLayoutListener(rootView, scrollView, activity));
	}
}
