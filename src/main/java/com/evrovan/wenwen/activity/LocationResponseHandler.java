/*
 * Turns a location lookup reply into a display name for AskAndAnswerActivity. When the base
 * handler accepts the result and a location is present, its formatted name is stored in
 * locationName and updateLocation is called. A reply with no location changes nothing, and
 * failures only print the stack trace.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;
import android.util.Log;

import com.evrovan.wenwen.bean.container.LocationContainer;
import com.evrovan.wenwen.net.ToastResponseHandler;

import org.apache.http.Header;

class LocationResponseHandler extends
		ToastResponseHandler<LocationContainer> {

	final AskAndAnswerActivity activity;

	LocationResponseHandler(AskAndAnswerActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public boolean onResult(int i, Header[] headers, String s,
							 LocationContainer response) {

		if (super.onResult(i, headers, s, response)) {

			if (response.getLocation() != null) {

				activity.locationName = response.getLocation().getFormatName();
				activity.updateLocation();

				Log.e(AskAndAnswerActivity.TAG, "here");
			}

		}
		return true;
	}

	@Override
	public void onFailure(int i, Header[] headers, Throwable throwable,
						  String s, LocationContainer response) {

		throwable.printStackTrace();
	}

}
