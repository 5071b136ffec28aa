/*
 * Clears the player's current answer: empties and recolors the five slots, hides the result, drops
 * every chosen letter and its source tile, then redraws the riddle at riddleIndex.
 */
package com.evrovan.wenwen.activity;

import android.view.View;

import com.evrovan.wenwen.R;

class RiddlePlayResetRunnable implements Runnable {
	
	final RiddlePlayAcitivity activity; 

	RiddlePlayResetRunnable(RiddlePlayAcitivity activity){
		this.activity = activity;
	}
	
	/**
	 * 清除所有输入
	 */
	@Override
	public void run() {
		// 1.清除填充答案字符
		activity.slotView1.setText("");
		activity.slotView2.setText("");
		activity.slotView3.setText("");
		activity.slotView4.setText("");
		activity.slotView5.setText("");
		// Each slot's text color is set back to the plain content color as well as its text being
		// emptied.
		activity.slotView1.setTextColor(activity.getResources().getColor(
				R.color.riddle_play_content_color));
		activity.slotView2.setTextColor(activity.getResources().getColor(
				R.color.riddle_play_content_color));
		activity.slotView3.setTextColor(activity.getResources().getColor(
				R.color.riddle_play_content_color));
		activity.slotView4.setTextColor(activity.getResources().getColor(
				R.color.riddle_play_content_color));
		activity.slotView5.setTextColor(activity.getResources().getColor(
				R.color.riddle_play_content_color));

		// 2.隐藏填充答案结果
		activity.resultView.setVisibility(View.INVISIBLE);

		// 3.对所有已被选取的答案字符解除选取状态，使其可被选择
		activity.chosenLetters.clear();
		// All three collections are cleared together because RiddleTileClickListener checks
		// chosenLetters against answerLength and slotSources for tiles already used.
		activity.slotSources.clear();
		activity.selectedPositions.clear();

		// 4.清除答案后重设当前谜面
		activity.contentView.setText("");
		// riddleIndex is not changed, so the same riddle is shown again rather than the next one.
		activity.showRiddleAt(activity.riddleIndex);
	}
	
}
