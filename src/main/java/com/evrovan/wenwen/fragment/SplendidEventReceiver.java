/*
 * Listens for the event-entrance broadcast. On that action, it stores the EventInfo extra in
 * SplendidFragment and shows the event row and its divider, which onCreateView hides. Any other
 * action is ignored.
 */
package com.evrovan.wenwen.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evrovan.wenwen.bean.container.CheckUpdateContainer;

class SplendidEventReceiver extends BroadcastReceiver
{
	final SplendidFragment fragment;

	SplendidEventReceiver(SplendidFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if ("com.evrovan.wenwen.ACTION_SHOW_EVENT_ENTRANCE".equals(intent.getAction()))
		{
			fragment.eventInfo = (CheckUpdateContainer.EventInfo) intent.getSerializableExtra("eventInfo");
			fragment.anivLayout.setVisibility(View.VISIBLE);
			fragment.divider.setVisibility(View.VISIBLE);
		}
	}
}
