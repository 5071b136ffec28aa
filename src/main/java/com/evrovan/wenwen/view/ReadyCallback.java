/*
 * Declares one void, no-argument callback method for callers to invoke.
 */
package com.evrovan.wenwen.view;

/**
 * 控件准备完毕回调
 *
 */
public interface ReadyCallback {

    public void onReady();
}
