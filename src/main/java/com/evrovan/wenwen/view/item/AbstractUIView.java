/*
 * Base for card views that supplies an empty BaseUI callback, so subclasses override it only when
 * they need it.
 */
package com.evrovan.wenwen.view.item;

import com.evrovan.wenwen.bean.BaseUI;

public abstract class AbstractUIView implements BaseUI
{
	  @Override
	  public void onUICallback(int what, Object resultObj){}
}
