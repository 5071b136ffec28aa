package com.evrovan.wenwen.activity;

import com.evrovan.wenwen.utils.Action;

/**
 * 猜谜面成语界面 下一个提示 监听类
 */
class RiddlePlayNextListener implements Action {
	
	final RiddlePlayAcitivity activity; 

	RiddlePlayNextListener(RiddlePlayAcitivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onConfirm() {
		// useHint counts the hint, which is later passed to the result screen as "used".
		activity.useHint();
	}
	
}
