/*
 * Callback with one no-argument void method, onDone.
 */
package com.evrovan.wenwen.utils;

public interface ActionCallback {

    public void onDone();

}
