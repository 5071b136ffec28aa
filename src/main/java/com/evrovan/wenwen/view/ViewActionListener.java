/*
 * No-argument callback that ScrollBottomScrollView calls on reaching the bottom.
 */
package com.evrovan.wenwen.view;

/**
 * 控件上发生某个动作（如滚动到底部）时的回调
 */
public interface ViewActionListener {
    public void onAction();
}
