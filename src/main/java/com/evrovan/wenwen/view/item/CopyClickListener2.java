/*
 * Copies the summary to the system clipboard and shows a toast first, then dismisses the popup
 * that showCopyPopup stored on the cell.
 */
package com.evrovan.wenwen.view.item;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.evrovan.wenwen.utils.ToastUtils;

class CopyClickListener2 implements OnClickListener {
	
	final BaikeCell baikeView;

	CopyClickListener2(BaikeCell baikeView) {
		this.baikeView = baikeView;
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		ToastUtils.showToast(baikeView.activity, "已经复制到剪切板");
		ClipboardManager cmb = (ClipboardManager) baikeView.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // contentView text comes before overflowView text, so a summary that truncateContent split
        // is joined back in reading order; a null view is skipped.
        StringBuffer sb = new StringBuffer();
        if (baikeView.contentView != null) {
        	sb.append(baikeView.contentView.getText());
        }
        if (baikeView.overflowView != null) {
        	sb.append(baikeView.overflowView.getText());
        }
        cmb.setText(sb.toString());
        baikeView.popupWindow.dismiss();
	}

}
