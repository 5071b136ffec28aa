/*
 * Declares one void, no-argument callback method for callers to invoke.
 */
package com.evrovan.wenwen.view;

public interface ActionCallback2 {
    public void onAction();
}
