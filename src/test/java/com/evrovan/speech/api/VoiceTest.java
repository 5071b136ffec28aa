/*
 * Drives the app's voice input end to end under Robolectric. Each test configures MainProcess with
 * audio, a recognition time, a result text or an error code, taps a voice button, and waits for
 * the text or listener status that should follow. Frames stay paused and MainProcess is reset
 * after each test. The helpers tap a button and advance the clock 100 ms, follow the started
 * SearchActivity to read its query box, and read a dialog's voiceListener field by reflection.
 */
package com.evrovan.speech.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evrovan.speech.framework.MainProcess;
import com.evrovan.wenwen.R;
import com.evrovan.wenwen.ServerTestBase;
import com.evrovan.wenwen.activity.AskAndAnswerActivity;
import com.evrovan.wenwen.activity.CommentsListAcitivity;
import com.evrovan.wenwen.activity.HomeTabActivity;
import com.evrovan.wenwen.activity.SearchActivity;
import com.evrovan.wenwen.activity.StartTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * The text handed to the recognizer stand-in ends in SearchActivity's box from both voice buttons of the Ask tab,
 * at the cursor of the ask editor and in the comment box; an engine error shows the dialog's own message for its code.
 */
public class VoiceTest extends ServerTestBase {

	/** Frames come only with the clock that the test moves, so the rings' endless animation keeps no idling busy. */
	@Before
	public void pauseFrames() {
		ShadowChoreographer.setPaused(true);
	}

	@After
	public void forgetSpeech() throws Exception {
		// The settings are made through static calls on MainProcess, so they are reset here after
		// every test to keep one test's audio, text or error code out of the next.
		MainProcess.reset();
	}

	@Test
	public void spokenTextReachesSearchTheAskEditorAndACommentAndAnErrorIsShown() throws Exception {
		StartTest.logIn(server, app, "10001");
		// Zero-filled audio of 1600 samples is a tenth of a second at the 16000 samples per second
		// that the one-minute buffers below use. With a recognition time of 0, each request
		// finishes quickly.
		MainProcess.setAudio(new short[1600]);
		MainProcess.setRecognizeMillis(0);
		HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class, new Intent().putExtra("from_splash", true))
				.setup().get();
		waitUntil(() -> home.findViewById(R.id.iv_voice_input) != null);

		MainProcess.setResultText("熊猫吃什么");
		// Both voice buttons of the home screen must lead to SearchActivity, with the recognized
		// text in its query box.
		speak(home.findViewById(R.id.iv_voice_input));
		assertEquals("熊猫吃什么", searchBox(home));
		MainProcess.setResultText("竹子");
		speak(home.findViewById(R.id.voice_button));
		assertEquals("竹子", searchBox(home));

		AskAndAnswerActivity ask = Robolectric.buildActivity(AskAndAnswerActivity.class,
				new Intent().putExtra("type", 1).putExtra("query", "熊猫吃")).setup().get();
		EditText editor = (EditText) ask.findViewById(R.id.msg);
		editor.setText("熊猫吃吗");
		// With the cursor at 3, just after "熊猫吃", the recognized "竹子" must be inserted there,
		// giving "熊猫吃竹子吗" rather than the text appended at the end.
		editor.setSelection(3);
		MainProcess.setResultText("竹子");
		speak(ask.findViewById(R.id.ask_voice));
		waitUntil(() -> "熊猫吃竹子吗".equals(editor.getText().toString()));

		CommentsListAcitivity comments = Robolectric.buildActivity(CommentsListAcitivity.class,
				new Intent().putExtra("qid", "1").putExtra("aid", "11")).setup().get();
		comments.findViewById(R.id.btn_add_comment).performClick();
		Dialog commentDialog = ShadowDialog.getLatestDialog();
		// The dialog's voice_comment control is tapped first, and then its voice button starts the
		// recording.
		commentDialog.findViewById(R.id.voice_comment).performClick();
		MainProcess.setResultText("好评");
		commentDialog.findViewById(R.id.voice).performClick();
		EditText comment = (EditText) commentDialog.findViewById(R.id.mycommentcontent);
		waitUntil(() -> "好评".equals(comment.getText().toString()));

		// Code 13 lies in the network range 11 to 14, so the dialog title must show the network
		// message.
		MainProcess.setErrorCode(13);
		speak(ask.findViewById(R.id.ask_voice));
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView title = (TextView) dialog.findViewById(R.id.tv_voice_title);
		waitUntil(() -> title.getText().toString().startsWith("网络出问题了"));
	}

	@Test
	public void aVoiceDialogCancelledAtOnceNeverStartsListening() throws Exception {
		HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class, new Intent().putExtra("from_splash", true))
				.setup().get();
		waitUntil(() -> home.findViewById(R.id.iv_voice_input) != null);
		// Cancel is tapped before the 100 ms delay after which the dialog would start the
		// recognizer, so the listener must stay at STATUS_CANCEL and never reach listening.
		home.findViewById(R.id.iv_voice_input).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_cancel).performClick();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals(AutoVoiceListener.STATUS_CANCEL, listenerOf(dialog).mStatus);
	}

	@Test
	public void theAskVoicePanelClosedWithTheBackKeyStopsListening() throws Exception {
		// A minute of audio keeps the recognizer listening until the back key ends it.
		MainProcess.setAudio(new short[16000 * 60]);
		HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class, new Intent().putExtra("from_splash", true))
				.setup().get();
		waitUntil(() -> home.findViewById(R.id.voice_button) != null);
		speak(home.findViewById(R.id.voice_button));
		Dialog panel = ShadowDialog.getLatestDialog();
		AutoVoiceListener voice = listenerOf(panel);
		assertEquals(AutoVoiceListener.STATUS_LISTENING, voice.mStatus);
		// The listener must switch to STATUS_CANCEL at once, with no clock advance.
		panel.onBackPressed();
		assertEquals(AutoVoiceListener.STATUS_CANCEL, voice.mStatus);
	}

	@Test
	public void aTapAfterAPartialResultStillEndsTheCommentsRecording() throws Exception {
		StartTest.logIn(server, app, "10001");
		MainProcess.setAudio(new short[16000 * 60]); // a minute of speech
		MainProcess.setRecognizeMillis(0);
		MainProcess.setResultText("好评");
		CommentsListAcitivity comments = Robolectric.buildActivity(CommentsListAcitivity.class,
				new Intent().putExtra("qid", "1").putExtra("aid", "11")).setup().get();
		comments.findViewById(R.id.btn_add_comment).performClick();
		Dialog commentDialog = ShadowDialog.getLatestDialog();
		commentDialog.findViewById(R.id.voice_comment).performClick();
		View button = commentDialog.findViewById(R.id.voice);
		button.performClick();
		// The voice button's click listener is the MyOnTouchLisenter itself, so the test can feed
		// it a partial result directly.
		MyOnTouchLisenter voice = (MyOnTouchLisenter) shadowOf(button).getOnClickListener();
		voice.onPartResults(Collections.singletonList(Collections.singletonList("好")));
		waitUntil(() -> !voice.wholeResult.isEmpty());
		// The second tap comes after the partial "好" has reached wholeResult, and it must still
		// end the recording, with the comment box ending in the final "好评".
		button.performClick();
		EditText comment = (EditText) commentDialog.findViewById(R.id.mycommentcontent);
		waitUntil(() -> comment.getText().toString().endsWith("好评"));
	}

	/** The recognizer listener of a voice dialog or panel (its field voiceListener). */
	private static AutoVoiceListener listenerOf(Dialog dialog) throws Exception {
		// getDeclaredField looks only at the dialog's own class, so this works only for dialogs
		// that declare voiceListener themselves rather than inherit it.
		Field listener = dialog.getClass().getDeclaredField("voiceListener");
		listener.setAccessible(true);
		return (AutoVoiceListener) listener.get(dialog);
	}

	/** Taps a voice button: its dialog starts the recognizer 100 ms after it opens. */
	private static void speak(View button) {
		button.performClick();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
	}

	/** The search screen that the recognized text opened, as the user sees it, and the text in its box. */
	private static String searchBox(Activity from) throws Exception {
		// peekNextStartedActivity checks without consuming the intent, and getNextStartedActivity
		// then takes it off the queue, so each call reads the next search screen once.
		waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
		// The search screen is built from the very intent the app sent, so its query box shows
		// what the user would see.
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
		return ((TextView) search.findViewById(R.id.et_query)).getText().toString();
	}
}
