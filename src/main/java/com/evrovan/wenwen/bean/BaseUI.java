/*
 * Callback for screens: type is one of the constants below and data carries whatever payload goes
 * with it.
 */
package com.evrovan.wenwen.bean;

public interface BaseUI {
	final int REQUEST_USER_INFO = 1;
	final int CHANGE_PORTRAIT_SUCCESS = 2;
	final int CHANGE_USER_INFO_SUCCESS = 3;
	final int CHANGE_USER_LOCATION_SUCCESS = 4;
	final int LOGIN_SUCCESS = 5;
	final int TAB_CLICKED = 6;
	final int AUTO_LOGIN_SUCCESS = 7;
	final int UPDATE_BACKGROUND = 8;
	
	void onUICallback(int type, Object data);
}
