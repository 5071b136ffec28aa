/*
 * Checks two picture viewers. TouchImageActivity is opened with a list of URLs and a start index.
 * ImageDetailActivity is opened from a picture picked in AskAndAnswerActivity, and its delete menu
 * item removes that picture from the post.
 */
package com.evrovan.wenwen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

/** The picture viewers: a question's pictures, and the pictures picked for a post (with delete). */
public class PictureViewTest extends ServerTestBase {

	@Test
	public void picturesOfAQuestionPageInTheViewer() throws Exception {
		// Two URLs of the same server picture are enough to give the viewer two pages.
		ArrayList<String> urls = new ArrayList<String>(Arrays.asList(server.getBaseUrl() + "pic/cover.png",
				server.getBaseUrl() + "pic/cover.png"));
		// Index 1 opens the viewer on the second page.
		Intent intent = new Intent().putExtra("index", 1).putStringArrayListExtra("urls", urls);
		TouchImageActivity viewer = Robolectric.buildActivity(TouchImageActivity.class, intent).setup().get();
		assertEquals(2, viewer.viewPager.getAdapter().getCount());
		assertEquals(1, viewer.viewPager.getCurrentItem());
		// laid out at its page, the viewer lets the picture be moved and zoomed
		assertFalse(viewer.pageScrolling);
	}

	@Test
	public void pickedPictureCanBeDeletedBeforePosting() throws Exception {
		AskAndAnswerActivity ask = AskTest.open(new Intent().putExtra("type", 1));
		ArrayList<String> picked = new ArrayList<String>(Arrays.asList(AnswerTest.placePicture("b.jpg")));
		ask.findViewById(R.id.ask_pic).performClick();
		// The pick result is fed back directly with an addlist extra, so no album screen is built.
		shadowOf(ask).receiveResult(shadowOf(ask).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("addlist", picked));
		assertEquals(1, ask.picList.size());

		View pics = ask.findViewById(R.id.pics);
		((android.widget.GridView) pics).performItemClick(null, 0, 0);
		// Tapping the thumbnail starts ImageDetailActivity for a result, which carries the picture
		// list.
		Intent started = shadowOf(ask).getNextStartedActivityForResult().intent;
		ImageDetailActivity detail = Robolectric.buildActivity(ImageDetailActivity.class, started).setup().get();
		assertEquals(1, detail.viewPager.getAdapter().getCount());
		// Menu item 1 deletes the shown picture; with its only picture gone the viewer finishes,
		// and its result empties picList.
		shadowOf(detail).clickMenuItem(1);
		assertTrue(detail.isFinishing());
		shadowOf(ask).receiveResult(started, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		assertTrue(ask.picList.isEmpty());
	}
}
