/*
 * Handles a tap on a letter tile. When the tiles are loaded and answer slots remain, it records
 * the tile as used, appends its letter to chosenLetters and passes the position to fillSlot.
 */
package com.evrovan.wenwen.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * 猜谜词语界面 选取答案字符 监听类
 */
class RiddleTileClickListener implements AdapterView.OnItemClickListener {
	
	final RiddlePlayAcitivity activity; 

	RiddleTileClickListener(RiddlePlayAcitivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps are ignored until prompts holds at least 24 tiles.
		if (activity.prompts.size() < 24) {
			return;
		}

		// Once chosenLetters reaches answerLength, further taps do nothing.
		if (activity.chosenLetters.size() >= activity.answerLength) {
			// 已填充所有空填
			return;
		}
		// 该位置字符
		for (Map.Entry<Integer, Integer> pair : activity.slotSources.entrySet()) {
			// getValue() is unboxed here, so tile positions are compared by value.
			if (pair.getValue() == position) {
				// 已被选取过的字符不能再被添加到答案中
				return;
			}
		}
		// 设置该位置字符已被选取
		activity.selectedPositions.add(position);
		// The position is recorded before the answer adapter is notified, so the refresh happens
		// with it already in selectedPositions.
		activity.answerAdapter.notifyDataSetChanged();

		// 添加该答案字符到答案列表
		activity.chosenLetters.add(activity.prompts.get(position));
		activity.fillSlot(position);
	}

}
