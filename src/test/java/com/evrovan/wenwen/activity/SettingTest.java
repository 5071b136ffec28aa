package com.evrovan.wenwen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.ServerTestBase;
import com.evrovan.wenwen.bean.User;
import com.evrovan.wenwen.global.WenWenApplictaion;
import com.evrovan.wenwen.utils.PrefsHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import standin.Store;

/** The settings screen: the QQ reminder, voice and vibrate switches, feedback and about. */
public class SettingTest extends ServerTestBase {

	@Test
	public void switchesFeedbackAndAbout() throws Exception {
		StartTest.logIn(server, app, "10001");
		final SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		final Store.UserRec lin = StartTest.<Map<String, Store.UserRec>>stored(server, "users").get("10001");

		// the QQ reminder follows the server's value and turns it off there
		waitUntil(() -> setting.qqCheckBox.isChecked());
		final User loaded = ((WenWenApplictaion) app).getCurrentUser();
		setting.findViewById(R.id.qq_lock).performClick();
		waitUntil(() -> !lin.qqremind);
		// the app has handled the answer once it has said so and loaded the user again
		waitUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast())
				&& ((WenWenApplictaion) app).getCurrentUser() != loaded);
		assertFalse(setting.qqCheckBox.isChecked());
		assertFalse(PrefsHelper.getBoolean("qqlock", true));

		// voice and vibrate start on and are kept off once tapped
		setting.findViewById(R.id.voice_lock).performClick();
		setting.findViewById(R.id.vibtate_lock).performClick();
		assertFalse(((CheckBox) setting.findViewById(R.id.voice)).isChecked());
		assertFalse(PrefsHelper.getBoolean("voicelock", true));
		assertFalse(PrefsHelper.getBoolean("vibratelock", true));

		// feedback reaches the server
		setting.findViewById(R.id.feedback).performClick();
		Intent next = shadowOf(setting).getNextStartedActivity();
		EditTextActivity feedback = Robolectric.buildActivity(EditTextActivity.class, next).setup().get();
		((EditText) feedback.findViewById(R.id.et_content)).setText("希望能加夜间模式");
		feedback.findViewById(R.id.btn_submit).performClick();
		waitUntil(() -> feedback.isFinishing());
		assertEquals("谢谢您的反馈", ShadowToast.getTextOfLatestToast());
		assertEquals("希望能加夜间模式", StartTest.<List<String>>stored(server, "feedback").get(0));

		// about shows the installed version
		setting.findViewById(R.id.information).performClick();
		next = shadowOf(setting).getNextStartedActivity();
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
		assertTrue(((TextView) about.findViewById(R.id.tv_version)).getText().toString().startsWith("版本"));
	}
}
