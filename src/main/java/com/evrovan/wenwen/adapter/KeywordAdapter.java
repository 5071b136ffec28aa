/*
 * Adds nothing of its own: the constructor hands keywords, view type, context and listener
 * unchanged to GoodAtAdapter.
 */
package com.evrovan.wenwen.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * 擅长关键词列表：即GoodAtAdapter（viewType 2 删除列表，3 编辑列表）
 */
public class KeywordAdapter extends GoodAtAdapter {

	public KeywordAdapter(ArrayList<String> keywords, int viewType, Context context, GoodAtActionListener listener) {
		super(keywords, viewType, context, listener);
	}
}
