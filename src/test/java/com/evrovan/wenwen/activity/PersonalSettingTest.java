/*
 * Walks user 10001's profile settings, opened from the home screen's drawer, through each editor.
 * After each change it checks both the settings screen's text and the server's user record. lin is
 * read from the store once and checked after each step. Child screens are built from the intents
 * PersonalSettingActivity starts, and their results are handed back with receiveResult, since the
 * test builds each screen itself.
 */
package com.evrovan.wenwen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import standin.Store;

/** The profile settings: gender, introduction, location and the avatar through the picture screens. */
public class PersonalSettingTest extends ServerTestBase {

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps row index of the list dialog on top. */
	private static void choose(int index) {
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_list);
		shadowOf(list).performItemClick(index);
	}

	@Test
	public void genderIntroLocationAndAvatar() throws Exception {
		StartTest.logIn(server, app, "10001");
		final Store.UserRec lin = StartTest.<Map<String, Store.UserRec>>stored(server, "users").get("10001");
		// opened from the drawer of the home screen, with the user it shows
		final HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
		final View drawer = home.menuDrawer.getMenuView();
		// The drawer's nickname shows once the user has loaded, so the settings are opened only
		// after that.
		waitUntil(() -> "小林".equals(((TextView) drawer.findViewById(R.id.tv_nick_name)).getText().toString()));
		drawer.findViewById(R.id.ll_my_setting).performClick();
		final PersonalSettingActivity personal = Robolectric
				.buildActivity(PersonalSettingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		assertEquals("爱吃也爱做饭", text(personal, R.id.intro_des));
		assertEquals("男", text(personal, R.id.gender_des));

		// gender from the list
		personal.findViewById(R.id.genderbutton).performClick();
		// Row 1 of the gender list is the one the server stores as "female".
		choose(1);
		waitUntil(() -> "女".equals(text(personal, R.id.gender_des)));
		assertEquals("female", lin.gender);

		// the introduction through the text screen
		personal.findViewById(R.id.intro_button).performClick();
		Intent edit = shadowOf(personal).getNextStartedActivity();
		final EditTextActivity intro = Robolectric.buildActivity(EditTextActivity.class, edit).setup().get();
		((EditText) intro.findViewById(R.id.et_content)).setText("周末做菜");
		intro.findViewById(R.id.btn_submit).performClick();
		// The submit saves the text to the server and finishes the screen; waiting on isFinishing
		// covers the request.
		waitUntil(() -> intro.isFinishing());
		assertEquals("周末做菜", lin.introduction);
		// The editor's result intent is handed back by hand so the settings screen updates its
		// introduction text.
		shadowOf(personal).receiveResult(edit, Activity.RESULT_OK, shadowOf(intro).getResultIntent());
		assertEquals("周末做菜", text(personal, R.id.intro_des));

		// the location: a province, then its city
		personal.findViewById(R.id.locationbutton).performClick();
		LocationProvinceActivity province = Robolectric
				.buildActivity(LocationProvinceActivity.class, shadowOf(personal).getNextStartedActivity()).setup().get();
		shadowOf(province.listView).performItemClick(0);
		// The same list serves both steps: item 0 picks the province, and item 2 then picks its
		// city and finishes the screen. The location text is checked without passing a result
		// back.
		shadowOf(province.listView).performItemClick(2);
		assertTrue(province.isFinishing());
		assertEquals("北京 朝阳区", text(personal, R.id.location_des));
		// The location reaches the server behind a progress dialog, so lin.location is read only
		// once the dialog closes.
		waitUntil(() -> !personal.progressDialog.isShowing());
		assertEquals("北京 朝阳区", lin.location);

		// the avatar: a photo taken, cropped and uploaded
		personal.findViewById(R.id.rl_portrait).performClick();
		// Row 0 of the portrait choices is the camera, as the ACTION_IMAGE_CAPTURE intent that
		// follows shows.
		choose(0);
		Intent camera = shadowOf(personal).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// A real 200 by 200 JPEG is written at the camera's EXTRA_OUTPUT path so the crop screen
		// has a picture file to load.
		FileOutputStream photo = new FileOutputStream(new File(output.getPath()));
		Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
		photo.close();
		// The camera result carries no data; the settings screen takes the photo from the output
		// file it asked for.
		shadowOf(personal).receiveResult(camera, Activity.RESULT_OK, null);
		Intent clip = shadowOf(personal).getNextStartedActivity();
		final ClipPictureActivity clipper = Robolectric.buildActivity(ClipPictureActivity.class, clip).setup().get();
		clipper.findViewById(R.id.sure).performClick();
		waitUntil(() -> clipper.isFinishing());
		shadowOf(personal).receiveResult(clip, Activity.RESULT_OK, shadowOf(clipper).getResultIntent());
		// The upload ends asynchronously, so the test waits for the stored photo before checking
		// the shown bitmap.
		waitUntil(() -> lin.photo != null);
		assertNotNull(personal.avatarBitmap);
	}
}
