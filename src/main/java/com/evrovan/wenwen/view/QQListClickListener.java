/*
 * Click listener for the QQListView popup. It passes the list's touchedPosition to delListener and
 * closes the popup; with no listener set, the click does nothing.
 */
package com.evrovan.wenwen.view;

import android.view.View;

class QQListClickListener implements View.OnClickListener {

	final QQListView listView;

	QQListClickListener(QQListView listView) {
		this.listView = listView;
	}

	@Override
	public void onClick(View v) {
		if(listView.delListener != null){
			listView.delListener.onIndexChanged(listView.touchedPosition);
			listView.popupWindow.dismiss();
		}
	}
}
