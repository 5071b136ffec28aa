/*
 * Copies the card's text to the system clipboard when the copy popup's button is pressed. It joins
 * contentView and bottomView in that order, which rebuilds the content layoutText split. It then
 * shows a toast and dismisses the popup the card stored in copyPopup.
 */
package com.evrovan.wenwen.view.item;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.view.View;

import com.evrovan.wenwen.utils.ToastUtils;

class CopyClickListener implements View.OnClickListener {
	final BaikeCardView owner;

	CopyClickListener(BaikeCardView baikeCardView) {
		owner = baikeCardView;
	}

	/**
	 * The "clipboard" service returns android.content.ClipboardManager, which needs API level 11.
	 * The NewApi lint check is suppressed for that reason.
	 */
	@Override
	@SuppressLint("NewApi")
      public void onClick(View paramView) {
        ToastUtils.showToast(owner.activity, "已经复制到剪切板");
        ClipboardManager clipboardManager = (ClipboardManager)owner.activity.getSystemService("clipboard");
        StringBuffer localStringBuffer = new StringBuffer();
        if (owner.contentView != null) {
        	localStringBuffer.append(owner.contentView.getText());
        }
        if (owner.bottomView != null) {
        	localStringBuffer.append(owner.bottomView.getText());
        }
        clipboardManager.setText(localStringBuffer.toString());
        owner.copyPopup.dismiss();
      }
}
