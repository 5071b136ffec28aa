/*
 * Builds and shows AlertDialogs with custom layouts. Every showDialog overload resolves a title
 * and forwards to the nine-argument showDialog, which shows the dialog, inflates dialog_normal,
 * attaches the ok and cancel listeners, hides empty sections and only then sets the window
 * content. showListDialog does the same with dialog_list, a ChoiceListAdapter and a
 * ListItemClickListener. Both return a DialogHolder and overwrite the shared static view fields,
 * which therefore describe only the dialog built most recently.
 */
package com.evrovan.wenwen.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovan.wenwen.R;

import java.util.ArrayList;

/**
 * 通用alertDialog对话框的工具类
 */
public class DialogUtils {
	
	private static String TAG = "DialogUtils";

	/**
	 * Shared by both builders. showListDialog does not set cancelButton or okButton, so its holder
	 * gets whatever the last showDialog call left, or null.
	 */
	private static View dialogView = null;
	private static TextView titleView = null;
	private static TextView messageView = null;
	private static LinearLayout titleLayout = null;
	private static LinearLayout messageLayout = null;
	private static Button cancelButton = null;
	private static Button okButton = null;

	/**
	 * 显示对话框
	 * 
	 * @param context
	 *            上下文
	 * @param titleResId
	 *            对话框标题的资源id(R.string.xxx)
	 * @param okButtonResId
	 *            确定按钮文字
	 * @param cancelButtonResId
	 *            取消按钮文字
	 * @param callback
	 *            点击确定按钮的回调函数
	 * @return 生成的DialogHolder对象
	 */
	public static DialogHolder showDialog(Context context, int titleResId,
			String message, 
			String okButtonResId, String cancelButtonResId, Action callback) {
		String title = null;
		// A resource id of 0 or below means no title; a null title later hides titleLayout.
		if (titleResId > 0) {
			title = context.getString(titleResId);
		}

		// The two strings are used as the ok and cancel button texts. There is no cancel or
		// confirm callback, and landscape is off.
		return showDialog(context, title, message, okButtonResId, cancelButtonResId, callback, null, null, false);
	}
	public static DialogHolder showDialog(Context context, int titleResId,
			String message, 
			Action callback, DialogCancelCallback cancelCallback) {
		String title = null;
		if (titleResId > 0) {
			title = context.getString(titleResId);
		}
		// Passing cancelCallback keeps the cancel button visible even when callback is null.
		return showDialog(context, title, message, null, null, callback,cancelCallback,null, false);
	}

	public static DialogHolder showDialog(Context context, int titleResId,
            String message, 
            Action callback) {

	    return showDialog(context, titleResId, message, callback, null);
	}
	
	public static DialogHolder showDialog(Context context, String title, String message,
			Action callback) {
		return showDialog(context, title, message, null, callback);
	}


	/**
	 * 显示对话框，可指定确定按钮文字。
	 * 
	 * @param context
	 * @param title
	 * @param message
	 * @param callback
	 * @return
	 */
	public static DialogHolder showDialog(Context context, String title, String message,
			String confirmResId, Action callback){
		return showDialog(context, title, message,
				confirmResId, null, callback, null,null,false);
	}
	
	/*
	 * 描述：单独显示消息的dialog
	 * 
	 */
	public static void showMessage(Context context, String title, String message){
		// With both callbacks null the cancel button is hidden, and the ok button only dismisses.
		showDialog(context, title, message, null, null,null,null, null, false);
	}

	/**
	 * 显示对话框
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            对话框标题
	 * @param confirmResId
	 *            确定按钮文字
	 * @param cancelButtonResId
	 *            取消按钮文字
	 * @param callback
	 *            点击确定按钮的回调函数
	 * @param cancel
	 *            点击取消按钮的回调函数
	 * @param confirm
	 *            不为空时隐藏取消按钮，点击确定按钮时回调
	 * @return 生成的DialogHolder对象
	 */
	public static DialogHolder showDialog(Context context, String title,
			String message, String confirmResId, String cancelButtonResId,
			Action callback, DialogCancelCallback cancel,
			DialogConfirmCallback confirm, boolean isLandscape) {
		// 建立Dialog
		AlertDialog progressAlertDialog = new AlertDialog.Builder(context)
				.create();
		// 设置Dialog是否可以取消
		progressAlertDialog.setCanceledOnTouchOutside(true);// 是否点击周围 取消
		// Back and outside touches dismiss without running any callback, since only the button
		// listeners call them.
		progressAlertDialog.setCancelable(true);// 是否点击周围 和 返回 取消
		// 显示Dialog
		try {
			// A failure to show is printed and ignored; the method still inflates and attaches the
			// view.
			progressAlertDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

		LayoutInflater inflater = LayoutInflater.from(context);
		// 生成界面设置其view
		dialogView = inflater.inflate(R.layout.dialog_normal, null);
		//处理允许横屏的dialog尺寸问题
		if (isLandscape
				&& Build.VERSION.SDK_INT < 14) {
			LogUtils.info("info", "landscape");
			// Only when isLandscape is true and the API level is below 14: gives ll_dialog full
			// width and 100dp side margins, converted to pixels by DensityUtils.
			LinearLayout textEntryView = (LinearLayout) dialogView
					.findViewById(R.id.ll_dialog);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,  
	                FrameLayout.LayoutParams.WRAP_CONTENT); 
			lp.setMargins(DensityUtils.dip2px(context,100.0F), 0, DensityUtils.dip2px(context,100.0F), 0);
			textEntryView.setLayoutParams(lp);
		}

		// 定位各个View
		cancelButton = (Button) dialogView.findViewById(R.id.btn_dialog_cancel);
		okButton = (Button) dialogView.findViewById(R.id.btn_dialog_ok);
		titleView = (TextView) dialogView.findViewById(R.id.dialog_title);
		titleLayout = (LinearLayout) dialogView.findViewById(R.id.titleLayout);
		messageLayout = (LinearLayout) dialogView.findViewById(R.id.msgLayout);
		messageView = (TextView) dialogView.findViewById(R.id.dialog_msg);
		// These listeners are attached before the texts are set. Confirm mode below may replace
		// the ok listener.
		okButton.setOnClickListener(new DialogOkClickListener(progressAlertDialog, callback));
		cancelButton.setOnClickListener(new DialogCancelClickListener(progressAlertDialog, cancel));

		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		} else {
			titleLayout.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(message)) {
			messageView.setText(message);
		} else {
			messageLayout.setVisibility(View.GONE);
		}
		// Empty button strings keep the texts from the layout.
		if (!TextUtils.isEmpty(confirmResId)) {
			okButton.setText(confirmResId);
		}
		if (!TextUtils.isEmpty(cancelButtonResId)) {
			cancelButton.setText(cancelButtonResId);
		}
		// A dialog with neither an ok nor a cancel callback shows only the ok button, as
		// showMessage does.
		if (callback == null && cancel == null) {
			cancelButton.setVisibility(View.GONE);
		}

		// Confirm mode needs both a confirm callback and a non-empty confirmResId. It hides cancel
		// and swaps the ok listener, so the Action callback is then never run.
		if (confirm != null && !TextUtils.isEmpty(confirmResId)) {
			cancelButton.setVisibility(View.GONE);
			okButton.setText(confirmResId);
			okButton.setOnClickListener(new DialogConfirmClickListener(progressAlertDialog, confirm));
		}

		// 注意此处要放在show之后 否则会报异常
		progressAlertDialog.getWindow().setContentView(dialogView);

		// Returns the views so the caller can change texts or dismiss later.
		DialogHolder holder = new DialogHolder();
		holder.dialog = progressAlertDialog;
		holder.cancelButton = cancelButton;
		holder.okButton = okButton;
		holder.titleView = titleView;

		return holder;
	}

	/**
	 * 通用 AlertDialog对话框 列表形式的工具类 显示对话框
	 * 
	 * @param context
	 *            上下文
	 * @param titleResId
	 *            对话框标题的资源id(R.string.xxx)
	 * @param indexcallback
	 *            点击列表项的回调函数
	 * @return 生成的DialogHolder对象
	 */
	public static DialogHolder showListDialog(Context context, int titleResId,
			ArrayList<String> list, final IndexCallback indexcallback, int currentIndex,boolean exclusive) {

		// Unlike showDialog, the view and adapter are built before the dialog exists; the content
		// is still set only after show().
		LayoutInflater inflater = LayoutInflater.from(context);
		// 生成ListView界面设置其存入数据
		dialogView = inflater.inflate(R.layout.dialog_list, null);
		ListView lv = (ListView) dialogView.findViewById(R.id.lv_list);
		// currentIndex and exclusive go to the adapter, which marks the preselected row and
		// controls selection.
		final ChoiceListAdapter adapter = new ChoiceListAdapter(context, list,
				currentIndex,exclusive);
		lv.setAdapter(adapter);

		// 设置对话框文字
		String title = null;
		if (titleResId > 0) {
			title = context.getString(titleResId);
		}

		// 创建弹窗布局
		AlertDialog progressAlertDialog = new AlertDialog.Builder(context)
				.create();
		// 设置Dialog是否可以取消
		progressAlertDialog.setCanceledOnTouchOutside(true);
		progressAlertDialog.setCancelable(true);
		// 显示Dialog
		try {
			progressAlertDialog.show();

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Tapping a row marks it, reports the position and dismisses the dialog.
		lv.setOnItemClickListener(new ListItemClickListener(adapter,indexcallback, progressAlertDialog));

		// 定位各个View
		titleView = (TextView) dialogView.findViewById(R.id.dialog_title);
		titleLayout = (LinearLayout) dialogView.findViewById(R.id.titleLayout);

		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		} else {
			titleLayout.setVisibility(View.GONE);
		}

		// 注意此处要放在show之后 否则会报异常
		progressAlertDialog.getWindow().setContentView(dialogView);

		DialogHolder holder = new DialogHolder();
		holder.dialog = progressAlertDialog;
		// These are the static fields from an earlier showDialog call, not views of this list
		// dialog.
		holder.cancelButton = cancelButton;
		holder.okButton = okButton;
		holder.titleView = titleView;

		return holder;
	}
}
