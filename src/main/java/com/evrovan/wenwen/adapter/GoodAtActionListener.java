/*
 * Callback that GoodAtAdapter's row listeners use to report an action id with its payload.
 */
package com.evrovan.wenwen.adapter;

public interface GoodAtActionListener {
	void onItemAction(int action, Object object);
}
