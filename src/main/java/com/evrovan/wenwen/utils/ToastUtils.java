/*
 * Shows toasts built by WenwenUtils from text or a string resource id; the two Long variants use
 * makeAutoDismissToast instead of makeToast.
 */
package com.evrovan.wenwen.utils;

import android.content.Context;

public class ToastUtils {

	public static void showToast(Context context, String text) {
		WenwenUtils.makeToast(context, text).show();
	}

	public static void showToastRes(Context context, int resId) {
		WenwenUtils.makeToast(context, context.getResources().getString(resId))
				.show();
	}

	public static void showLongToastRes(Context context, int resId) {
		WenwenUtils.makeAutoDismissToast(context,
				context.getResources().getString(resId)).show();
	}

	public static void showLongToast(Context context, String text) {
		WenwenUtils.makeAutoDismissToast(context, text).show();
	}

}
