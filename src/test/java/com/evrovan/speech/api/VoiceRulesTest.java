package com.evrovan.speech.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.view.AskVoiceDialog;
import com.evrovan.wenwen.view.VoiceDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules of the voice code: the message shown for each engine error code (11 to 14 are network errors, 3 is the
 * recording permission, any other is "didn't catch that"), and the volume level a recorded buffer gives the animation.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceRulesTest {

	/** The dialogs' start, and with it a recognizer, runs only when the test moves the clock 100 ms: here it never does. */
	@Before
	public void pauseFrames() {
		ShadowChoreographer.setPaused(true);
	}

	@Test
	public void errorCodesGetTheirMessages() {
		Context context = RuntimeEnvironment.getApplication();
		String network = context.getString(R.string.network_error2);
		String notClear = context.getString(R.string.voice_not_clear);
		assertEquals(notClear, VoiceHelper.getErrMsg(context, 10));
		assertEquals(network, VoiceHelper.getErrMsg(context, 11));
		assertEquals(network, VoiceHelper.getErrMsg(context, 14));
		assertEquals(notClear, VoiceHelper.getErrMsg(context, 15));

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		VoiceDialog dialog = new VoiceDialog(activity, null);
		dialog.show();
		dialog.onError(7);
		shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
		assertEquals("没听清", ((TextView) dialog.findViewById(R.id.tv_voice_title)).getText().toString());
		assertEquals("重说", ((TextView) dialog.findViewById(R.id.btn_ok)).getText().toString());

		AskVoiceDialog panel = new AskVoiceDialog(activity, null);
		panel.show();
		panel.onError(3);
		shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
		assertFalse(panel.isShowing());
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertEquals("请开启录音权限", ((TextView) prompt.findViewById(R.id.dialog_title)).getText().toString());
	}

	@Test
	public void volumeIsTheMeanDeviationInHundredsCappedAt99() {
		Context context = RuntimeEnvironment.getApplication();
		final List<Integer> levels = new ArrayList<Integer>();
		SoundAnimation animation = new SoundAnimation(new ImageView(context), new ImageView(context),
				new ImageView(context), context) {
			@Override
			public void updateVolume(int volume, boolean newcome) {
				levels.add(volume);
			}
		};
		MyOnTouchLisenter voice = new MyOnTouchLisenter(context, animation, null);
		// around 1000: deviations 100, 100, 300, 300
		voice.onBufferReceived(new short[] { 1100, 900, 1300, 700 });
		// clipped loud sound, far from its mean
		voice.onBufferReceived(new short[] { -32768, -32768, -32768, 32767 });
		ShadowLooper.idleMainLooper();
		assertEquals(2, (int) levels.get(0));
		assertEquals(99, (int) levels.get(1));
	}
}
