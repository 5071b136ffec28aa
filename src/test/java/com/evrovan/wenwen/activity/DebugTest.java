package com.evrovan.wenwen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.ServerTestBase;
import com.evrovan.wenwen.utils.PrefsHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.WenwenServer;

/** The hidden query turns the debug mode on; the debug screen shows the raw answer and switches servers. */
public class DebugTest extends ServerTestBase {

	@Test
	public void hiddenQueryOpensTheDebugScreenWhichSwitchesServers() throws Exception {
		SearchActivity search = SearchTest.openSearch();
		search.queryInput.setText("sxsxzyzybaba");
		search.searchButton.performClick();
		assertTrue(PrefsHelper.getBooleanOrFalse("debug_mode_on"));
		Intent next = shadowOf(search).getNextStartedActivity();
		final SearchDetailActivity page = Robolectric.buildActivity(SearchDetailActivity.class, next).setup().get();
		waitUntil(() -> page.rawData != null);
		View debugButton = page.findViewById(R.id.debugmode);
		assertEquals(View.VISIBLE, debugButton.getVisibility());
		debugButton.performClick();
		next = shadowOf(page).getNextStartedActivity();
		final DebugActivity debug = Robolectric.buildActivity(DebugActivity.class, next).setup().get();
		assertEquals(page.rawData, ((TextView) debug.findViewById(R.id.tv_rawdata)).getText().toString());
		assertTrue(page.rawData.contains("query=sxsxzyzybaba"));

		// the test server answers once switched to; the usual one (stopped here) no longer does
		// the search page's own requests (suggestions) are answered before the usual server stops
		settle();
		WenwenServer testServer = WenwenServer.start(0);
		try {
			PrefsHelper.putString("api_test_base_url", testServer.getBaseUrl());
			server.stop();
			// the answer's handler shows the raw answer again, after the dialog has gone
			debug.rawDataView.setText("");
			debug.findViewById(R.id.cb_server).performClick();
			assertEquals(0, PrefsHelper.getIntOrDefault("server", 1));
			waitUntil(() -> !debug.progressDialog.isShowing() && debug.rawDataView.length() > 0);
			assertEquals("潘多拉的盒子打开了", ShadowToast.getTextOfLatestToast());
			debug.findViewById(R.id.cb_server).performClick();
			assertEquals(1, PrefsHelper.getIntOrDefault("server", 0));
			waitUntil(() -> debug.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			testServer.stop();
		}
	}
}
