package com.evrovan.wenwen.adapter;

/**
 * 列表项上按钮的回调：即GoodAtActionListener（onItemAction(view id, 数据)）
 */
public interface OnItemActionListener extends GoodAtActionListener {
}
