/*
 * Callback through which the host brings back its text level label; MyInfoController implements
 * it.
 */
package com.evrovan.wenwen.view.item;

public interface LevelListener
{
    public void showLevelText();
}
